/*
 * Coordinates one player's side of a two-player networked match, between the board screen and an
 * AtorNetGames link. The constructor asks the screen for a name and then builds the link, passing
 * this object to it. iniciarPartida registers both participants in turn order, trataVez moves the
 * turn between them, and receberJogada applies an opponent's move to the screen's board and
 * redraws it. Many other methods forward straight to AtorNetGames or show a dialog.
 */
package ator;

import entidade.Lance;
import entidade.Posicao;
import entidade.Tabuleiro;
import entidade.Jogador;

import telas.TelaTabuleiro;

public class AtorJogador {

    protected String nome; // nome do jogador desta aplicação
    protected AtorNetGames atorNetGames;
    protected TelaTabuleiro telaTabuleiro;
    protected Tabuleiro tabuleiro;
    /**
     * The first participant registered; criarParticipante gives it the turn.
     */
    private Jogador guardiao;
    /**
     * The second participant registered; it starts without the turn.
     */
    private Jogador aventureiro;

    /**
     * The name is asked before AtorNetGames is built, so nome is already set when conectar() later
     * sends it.
     */
    public AtorJogador(TelaTabuleiro telaTabuleiro) {
        this.telaTabuleiro = telaTabuleiro;
        showNameQuestion();
        this.atorNetGames = new AtorNetGames(this);
    }

    private void showNameQuestion() {
        nome = this.telaTabuleiro.adicionarNome();
        // A blank or cancelled answer becomes "Anônimo", so the stored name is never empty.
        if (nome == null || nome.isEmpty()) {
            nome = "Anônimo";
        }
    }

    /**
     * Fills guardiao first and aventureiro second, so call order decides who starts: the first
     * name gets the turn. A third call, with both set, does nothing.
     */
    public void criarParticipante(String nome) {
        if (this.guardiao == null) {
            this.guardiao = new Jogador(nome);
            guardiao.tomarVez();
        } else if (this.aventureiro == null) {
            this.aventureiro = new Jogador(nome);
            aventureiro.passarVez();
        }
    }

    /**
     * With comeco true, this player's own name goes in first and takes the turn; otherwise the
     * opponent's name takes guardiao and the turn, and the user is told to wait.
     */
    public void iniciarPartida(boolean comeco) {
        String nomeOutro = this.atorNetGames.obterNomeAdversario();
        if (comeco) {
            criarParticipante(nome);
            criarParticipante(nomeOutro);
        } else {
            criarParticipante(nomeOutro);
            criarParticipante(nome);
            this.telaTabuleiro.showDialog("Espere a sua vez!");
        }
    }

    public void iniciarJogo() {
        this.atorNetGames.iniciarPartidaRede();
    }

    public boolean EhMinhaVez() {
        return this.atorNetGames.ehMinhaVez();
    }

    /**
     * Passes the turn from whichever participant holds it to the other and returns true; if
     * neither holds it, nothing changes and false is returned. Both participants must exist, so
     * iniciarPartida has to run first.
     */
    public boolean trataVez() {
        if (guardiao.ehVez()) {
            guardiao.passarVez();
            aventureiro.tomarVez();
            return true;
        } else if (aventureiro.ehVez()) {
            aventureiro.passarVez();
            guardiao.tomarVez();
            return true;
        }
        return false;
    }

    public void enviarJogada(Lance lance) {
        this.atorNetGames.enviarJogada(lance);
    }

    public TelaTabuleiro getTelaTabuleiro() {
        return this.telaTabuleiro;
    }

    public void avisarVencedor() {
        this.telaTabuleiro.showDialog("O vencedor foi o aventureiro!\n"
                + "O jogo acabou.");
    }

    public void finalizar() {
        this.atorNetGames.finalizarPartida();
    }

    public void avisarPerdedor() {
        this.telaTabuleiro.showDialog("Você perdeu :(\n"
                + "O jogo acabou.");
    }
    
    /**
     * Connects under the name chosen at start; the overload below uses a given name instead. Both
     * target localhost.
     */
    public void conectar(){
        this.atorNetGames.conectar(nome,"localhost");
    }
    
    public void conectar(String name){
        this.atorNetGames.conectar(name,"localhost");
    }
    
    public void desconectar(){
        this.atorNetGames.desconectar();
    }

    /**
     * The move's posicao must be {Integer row, String column letter}. The casts below depend on
     * that shape.
     */
    public void receberJogada(Lance lance) {
        // The screen's own board is edited in place, then set back before redrawing.
        Tabuleiro tabAtual = this.telaTabuleiro.getTabuleiro();
        // A board move needs isLance set and the loss flag clear. The loss flag is tested before
        // the win flag, so a move carrying both shows the loss message.
        if (lance.isIsLance() && !lance.getPerdedor()) {
            System.out.println("[RECEBER JOGADA] EH UM LANCE");
            if (lance.getCartaUsada() != null) {
                System.out.println(lance.getCartaUsada().getNome());
            }
            System.out.println(lance.getPosicao()[0]);
            System.out.println(lance.getPosicao()[1]);
            // A card placement puts the move's card on the square whose row and column match; a
            // null card empties that square.
            if (!lance.isIsMovimentoAventureiro()) {
                for (Posicao posicao : tabAtual.getPosicao()) {
                    // Rows are compared as int values rather than as Integer objects, and columns
                    // with equals, since two equal values may be separate objects.
                    if (((Integer) posicao.getPosicaoAtual()[0]).intValue() == ((Integer) lance.getPosicao()[0]).intValue()
                            && posicao.getPosicaoAtual()[1].equals(lance.getPosicao()[1])) {
                        posicao.setCarta(lance.getCartaUsada());
                        System.out.println("CHEGOU E ATUALIZOU");
                    }
                }
            } else {
                // Every marker is cleared first, so after the loop below the adventurer shows only
                // on the matching square.
                for (Posicao posicao : tabAtual.getPosicao()) {
                    posicao.setIsAventureiroAqui(false);
                }
                for (Posicao posicao : tabAtual.getPosicao()) {
                    if (((Integer) posicao.getPosicaoAtual()[0]).intValue() == ((Integer) lance.getPosicao()[0]).intValue()
                            && posicao.getPosicaoAtual()[1].equals(lance.getPosicao()[1])) {
                        posicao.setIsAventureiroAqui(true);
                        System.out.println("CHEGOU E ATUALIZOU O LUGAR DO AVENTUREIRO");
                    }
                }
            }
            this.telaTabuleiro.showDialog("Sua vez de jogar!");
            this.telaTabuleiro.setTabuleiro(tabAtual);
            this.telaTabuleiro.atualizarTabuleiro();
        } else if (lance.getPerdedor()) {
            this.telaTabuleiro.showDialog("O aventureiro achou o tesouro, você perdeu!");
            // Input controls are turned off once the loss is shown; the win branch below does the
            // same.
            this.telaTabuleiro.enableActionButtons(false);
            this.telaTabuleiro.toggleButtons(false);
        } else if (lance.getVencedor()){
            this.telaTabuleiro.showDialog("O Aventureiro morreu, você ganhou!");
            this.telaTabuleiro.enableActionButtons(false);
            this.telaTabuleiro.toggleButtons(false);
        } else {
            this.telaTabuleiro.showDialog("Sua vez de jogar!");
        }
    }
    
    public String getNome(){
        return this.nome;
    }
        
    public void setNome(String nome){
        this.nome = nome;
    }

    public void finalizarPartida() {
        this.atorNetGames.finalizarPartida();
    }
    
    public void receberMensagem(String msg){
        this.telaTabuleiro.showDialog(msg);
    }

    public void reiniciarPartida() {
        this.atorNetGames.reiniciarPartida();
    }

    public void notificaOutroJogadorPerdedor() {
        this.atorNetGames.notificaOutroJogadorPerdedor();
    }

    public void notificaOutroJogadorVencedor() {
        this.atorNetGames.notificaOutroJogadorVencedor();
    }


}
