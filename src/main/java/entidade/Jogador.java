/*
 * Holds one player's state: a card inventory, a name and a turn flag. Each constructor sets only
 * one of the first two, so a Jogador built from a name has a null inventory and one built from
 * cards has a null name. The card methods search the inventory by name and remove at most one
 * card.
 */
package entidade;

import java.util.ArrayList;

public class Jogador {
    
    private ArrayList<Carta> inventario;
    private Tabuleiro tabuleiro;
    private String nome;
    /**
     * Set by tomarVez and cleared by passarVez; false until the first call.
     */
    private boolean vez;

    public Jogador(ArrayList<Carta> inventario) {
        this.inventario = inventario;
    }

    /**
     * A participant of the match, as AtorJogador keeps them: a name and whether it holds the turn.
     */
    public Jogador(String nome) {
        this.nome = nome;
    }

    public void tomarVez() {
        this.vez = true;
    }

    public void passarVez() {
        this.vez = false;
    }

    public boolean ehVez() {
        return vez;
    }
    
    public ArrayList<Carta> getInventario() {
        return inventario;
    }

    public void setInventario(ArrayList<Carta> inventario) {
        this.inventario = inventario;
    }
    
    public void retirarCarta(String nomeCarta) {
        // Returning right after remove keeps the for-each from going on over the changed list; the
        // first matching card is the one removed.
        for(Carta carta: inventario) {
            if(carta.getNome().equals(nomeCarta)) {
                inventario.remove(carta);
                return;
            }
        }
    }
    
    public void caminhar() {
    }
    
    public boolean notificarPosicaoDisponivel() {
        return false;
    }
    
    /**
     * A match removes that card, and true reports the removal.
     */
    public boolean notificarTochaDisponivel(String nomeCarta) {
        for(Carta carta: inventario) {
            if(carta.getNome().equals(nomeCarta)) {
                inventario.remove(carta);
                return true;
            }
        }
        
        return false;
    }
    
    public void retirarCartaTocha() {
        for(Carta carta: inventario) {
            if(carta.getNome().equals("TOCHA")) {
                inventario.remove(carta);
                return;
            }
        }
    }
    
}
