package entidade;

import java.io.Serializable;

public class Posicao implements Serializable{
    /**
     * Index 0 is an Integer row from 0 to 9, and index 1 is a column letter from "A" to "J".
     * receberJogada casts both.
     */
    private Object[] posicaoAtual; // vetor com linha e coluna, para posicionar corretamente no tabuleiro
    /**
     * Null until a card is placed here.
     */
    private Carta carta; // A carta que esta em cima dessa posicao
    private boolean isAventureiroAqui; // indica se o aventureiro esta nesta posicao
    private boolean posicaoDescobertaAventureiro; // indica se a posicao ja foi descoberta pelo aventureiro
    
    /**
     * The array reference is stored as given, so later changes to the caller's array show up here.
     */
    public Posicao(Object[] posicao){
        this.posicaoAtual = posicao;
        this.posicaoDescobertaAventureiro = false;
    }

    public Object[] getPosicaoAtual() {
        return posicaoAtual;
    }

    public void setPosicaoAtual(Object[] posicaoAtual) {
        this.posicaoAtual = posicaoAtual;
    }

    public Carta getCarta() {
        return carta;
    }

    public void setCarta(Carta carta) {
        this.carta = carta;
    }

    public boolean isIsAventureiroAqui() {
        return isAventureiroAqui;
    }

    public void setIsAventureiroAqui(boolean isAventureiroAqui) {
        this.isAventureiroAqui = isAventureiroAqui;
    }

    public boolean isPosicaoDescobertaAventureiro() {
        return posicaoDescobertaAventureiro;
    }

    public void setPosicaoDescobertaAventureiro(boolean posicaoDescobertaAventureiro) {
        this.posicaoDescobertaAventureiro = posicaoDescobertaAventureiro;
    }
}
