/*
 * Builds the adventurer's starting hand of eight cards, three VIDA, four ESCUDO and one TOCHA, and
 * lets callers test for and remove a card by name.
 */
package entidade;

import enums.TIPO_JOGADOR;

import java.util.ArrayList;

public class Aventureiro extends Jogador{

    private TIPO_JOGADOR tipo_jogador = TIPO_JOGADOR.AVENTUREIRO;

    public Aventureiro() {
        super(new ArrayList<Carta>());
        montaCartas();
    }
    
    private void montaCartas(){
        for(int i = 0; i < 3; i++)
            getInventario().add(new Carta("VIDA"));
        
        for(int i = 0; i < 4; i++)
            getInventario().add(new Carta("ESCUDO"));
        
        getInventario().add(new Carta("TOCHA"));
        
        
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
        // match, index stays -1 and the hand is unchanged.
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
