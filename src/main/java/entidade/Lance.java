package entidade;

import br.ufsc.inf.leobr.cliente.Jogada;

/**
 * A move sent to the other player. receberJogada checks the lance flag first, then perdedor, then
 * vencedor.
 */
public class Lance implements Jogada{
    private boolean isMovimentoAventureiro; // Sirve para mostrar no tabuleiro em que posicao o aventureiro está
    private boolean isLance; // Sirve para avisar que eh o lance do guardiao
    private boolean perdedor = false; // Sirve para notificar TelaTabuleiro que o jogo acabou
    private Carta cartaUsada;
    /**
     * Holds {Integer row, String column letter}, in the same shape as Posicao.getPosicaoAtual().
     */
    private Object[] posicao;
    private boolean vencedor = false;
    
    /**
     * Sets the loss flag. Nothing in this class can clear it again.
     */
    public void marcarPerdedor() {
        this.perdedor = true;
    }
    
    public boolean getPerdedor() {
        return this.perdedor;
    }
    
    /**
     * Sets the win flag. Nothing in this class can clear it again.
     */
    public void marcarVencedor(){
        this.vencedor = true;
    }
    
    public boolean getVencedor() {
        return this.vencedor;
    }

    public boolean isIsMovimentoAventureiro() {
        return isMovimentoAventureiro;
    }

    public void setIsMovimentoAventureiro(boolean isMovimentoAventureiro) {
        this.isMovimentoAventureiro = isMovimentoAventureiro;
    }

    public Carta getCartaUsada() {
        return cartaUsada;
    }

    public void setCartaUsada(Carta cartaUsada) {
        this.cartaUsada = cartaUsada;
    }

    public Object[] getPosicao() {
        return posicao;
    }

    public void setPosicao(Object[] posicao) {
        this.posicao = posicao;
    }

    public boolean isIsLance() {
        return isLance;
    }

    public void setIsLance(boolean isLance) {
        this.isLance = isLance;
    }
}
