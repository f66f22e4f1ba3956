/*
 * Builds the guardian's starting hand of eighteen cards, ten MONSTRO, four REVELADORA and four
 * ARMADILHA, and lets callers test for and remove a card by name.
 */
package entidade;

import enums.TIPO_JOGADOR;

import java.util.ArrayList;

public class Guardiao extends Jogador{
    
    private TIPO_JOGADOR tipo_jogador = TIPO_JOGADOR.GUARDIAO;
    
    public Guardiao() {
        super(new ArrayList<Carta>());
        montaCartas();
    }
    
    private void montaCartas(){
        for(int i = 0; i < 10; i++)
            getInventario().add(new Carta("MONSTRO"));
        
        for(int i = 0; i < 4; i++)
            getInventario().add(new Carta("REVELADORA"));
        
        for(int i = 0; i < 4; i++)
            getInventario().add(new Carta("ARMADILHA"));
    }
    
    /**
     * Stops at the first card with the given name; an empty hand gives false.
     */
    public boolean aindaPossui(String name){
        
        for(Carta carta : getInventario()){
            if(carta.getNome().equals(name)){
                return true;
            }
        }
        
        return false;
    }
    
    public void retiraCarta(String name){
        
        int index = -1;
        
        // The scan continues past a match, so the last card with that name is removed; with no
        // match, index stays -1 and nothing is removed.
        for(int i=0; i < getInventario().size(); i++){
            if(getInventario().get(i).getNome().equals(name)){
                index = i;
            }
        }
        
        if(index >= 0){
            getInventario().remove(index);
        }
        
        System.out.println("Tamanho: " + getInventario().size());
        
    }
}
