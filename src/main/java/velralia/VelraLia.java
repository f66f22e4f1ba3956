package velralia;

import telas.TelaEscolhaPersonagem;

/**
 * Classe principal da aplicação. Apenas dá o pontapé inicial do programa,
 * abrindo a tela de escolha de personagem.
 */
public class VelraLia {

    public static void main(String[] args) {
        // The screen is not kept in a variable. Its constructor alone drives the rest of startup.
        new TelaEscolhaPersonagem();
    }

}
