package br.ufsc.inf.leobr.cliente;

/**
 * Stand-in for the NetGames client library, which no registry serves: what ClienteNetGames
 * reports back from the server. Its calls come from the client's reading thread.
 */
public interface OuvinteNetGames {

    /**
     * A match started. posicao is 1 for the player who asked for it and 2 for the other.
     */
    void iniciarNovaPartida(Integer posicao);

    void receberJogada(Jogada jogada);

    void receberMensagem(String mensagem);

    /**
     * The other player ended the match, or it could not go on.
     */
    void finalizarPartidaComErro(String mensagem);

    void tratarConexaoPerdida();

    void tratarPartidaNaoIniciada(String mensagem);
}
