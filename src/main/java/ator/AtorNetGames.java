package ator;

import br.ufsc.inf.leobr.cliente.ClienteNetGames;
import br.ufsc.inf.leobr.cliente.Jogada;
import br.ufsc.inf.leobr.cliente.OuvinteNetGames;

import entidade.Lance;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

/**
 * Sits between AtorJogador and the network client. It sends this player's moves, keeps whose turn
 * it is and hands what the server sends to AtorJogador on the Swing thread, one arrival at a time.
 */
public class AtorNetGames implements OuvinteNetGames {

    protected AtorJogador atorJogador;
    protected ClienteNetGames cliente;
    /**
     * The player who starts the match moves first. The turn passes with each move sent and comes
     * back with each move received.
     */
    private boolean minhaVez = false;

    public AtorNetGames(AtorJogador atorJogador) {
        this.atorJogador = atorJogador;
        this.cliente = new ClienteNetGames(this);
    }

    public void conectar(String nome, String servidor) {
        try {
            cliente.conectar(servidor, nome);
        } catch (IOException e) {
            atorJogador.receberMensagem("Não foi possível conectar ao servidor " + servidor + ".");
        }
    }

    public void desconectar() {
        cliente.desconectar();
    }

    public void iniciarPartidaRede() {
        cliente.iniciarPartida();
    }

    public boolean ehMinhaVez() {
        return minhaVez;
    }

    public void enviarJogada(Lance lance) {
        minhaVez = false;
        cliente.enviarJogada(lance);
    }

    public String obterNomeAdversario() {
        return cliente.obterNomeAdversario();
    }

    public void finalizarPartida() {
        cliente.finalizarPartida();
    }

    public void reiniciarPartida() {
        cliente.reiniciarPartida();
    }

    public void notificaOutroJogadorPerdedor() {
        Lance lance = new Lance();
        lance.marcarPerdedor();
        enviarJogada(lance);
    }

    public void notificaOutroJogadorVencedor() {
        Lance lance = new Lance();
        lance.marcarVencedor();
        enviarJogada(lance);
    }

    @Override
    public void iniciarNovaPartida(Integer posicao) {
        naTela(() -> {
            minhaVez = posicao == 1;
            atorJogador.iniciarPartida(posicao == 1);
        });
    }

    @Override
    public void receberJogada(Jogada jogada) {
        naTela(() -> {
            minhaVez = true;
            atorJogador.receberJogada((Lance) jogada);
        });
    }

    @Override
    public void receberMensagem(String mensagem) {
        naTela(() -> atorJogador.receberMensagem(mensagem));
    }

    @Override
    public void finalizarPartidaComErro(String mensagem) {
        receberMensagem(mensagem);
    }

    @Override
    public void tratarConexaoPerdida() {
        receberMensagem("A conexão com o servidor foi perdida.");
    }

    @Override
    public void tratarPartidaNaoIniciada(String mensagem) {
        receberMensagem("A partida não pôde começar: " + mensagem);
    }

    /**
     * Waits until AtorJogador is done with an arrival, dialogs included, before the next is read.
     * A failed send is reported on the Swing thread itself, so it runs there at once.
     */
    private void naTela(Runnable tarefa) {
        if (SwingUtilities.isEventDispatchThread()) {
            tarefa.run();
            return;
        }
        try {
            SwingUtilities.invokeAndWait(tarefa);
        } catch (InterruptedException | InvocationTargetException e) {
            e.printStackTrace();
        }
    }
}
