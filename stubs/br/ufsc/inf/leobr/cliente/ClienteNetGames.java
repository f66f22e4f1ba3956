package br.ufsc.inf.leobr.cliente;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;

/**
 * Stand-in for the NetGames client library, which no registry serves: it talks to
 * br.ufsc.inf.leobr.servidor.ServidorNetGames over a socket, sending each command as a name
 * followed by its value, and hands what the server sends to its OuvinteNetGames. The port is the
 * system property netgames.porta, 7788 when unset. Each instance has its own connection, so two
 * players can share one JVM.
 */
public class ClienteNetGames {

    private final OuvinteNetGames ouvinte;
    private Socket socket;
    private ObjectOutputStream saida;
    private String nomeAdversario;

    public ClienteNetGames(OuvinteNetGames ouvinte) {
        this.ouvinte = ouvinte;
    }

    public void conectar(String servidor, String nome) throws IOException {
        socket = new Socket(servidor, porta());
        saida = new ObjectOutputStream(socket.getOutputStream());
        saida.flush();
        ObjectInputStream entrada = new ObjectInputStream(socket.getInputStream());
        enviar("CONECTAR", nome);
        Thread leitor = new Thread(() -> ler(entrada), "NetGames " + nome);
        leitor.setDaemon(true);
        leitor.start();
    }

    /**
     * Asks for a match of the two connected players, with this one at position 1.
     */
    public void iniciarPartida() {
        enviar("INICIAR", null);
    }

    public void enviarJogada(Jogada jogada) {
        enviar("JOGADA", jogada);
    }

    public void finalizarPartida() {
        enviar("FINALIZAR", null);
    }

    public void reiniciarPartida() {
        enviar("REINICIAR", null);
    }

    public void desconectar() {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            ouvinte.tratarConexaoPerdida();
        }
    }

    /**
     * The other player's name, known once a match has started.
     */
    public String obterNomeAdversario() {
        return nomeAdversario;
    }

    /**
     * Read at each connection, so tests can give each match its own server.
     */
    public static int porta() {
        return Integer.getInteger("netgames.porta", 7788);
    }

    private synchronized void enviar(String comando, Object valor) {
        try {
            if (saida == null) {
                throw new IOException("não conectado");
            }
            saida.writeObject(comando);
            saida.writeObject(valor);
            // Forgets the objects written so far, so a Lance changed and sent again goes as it is now.
            saida.reset();
            saida.flush();
        } catch (IOException e) {
            ouvinte.tratarConexaoPerdida();
        }
    }

    private void ler(ObjectInputStream entrada) {
        try {
            while (true) {
                String comando = (String) entrada.readObject();
                Object valor = entrada.readObject();
                switch (comando) {
                    case "PARTIDA":
                        Object[] partida = (Object[]) valor;
                        nomeAdversario = (String) partida[1];
                        ouvinte.iniciarNovaPartida((Integer) partida[0]);
                        break;
                    case "JOGADA":
                        ouvinte.receberJogada((Jogada) valor);
                        break;
                    case "MENSAGEM":
                        ouvinte.receberMensagem((String) valor);
                        break;
                    case "FINALIZADA":
                        ouvinte.finalizarPartidaComErro((String) valor);
                        break;
                    case "NAO_INICIADA":
                        ouvinte.tratarPartidaNaoIniciada((String) valor);
                        break;
                }
            }
        } catch (IOException | ClassNotFoundException e) {
            // Closed by desconectar, the end is expected. Otherwise the server went away.
            if (!socket.isClosed()) {
                ouvinte.tratarConexaoPerdida();
            }
        }
    }
}
