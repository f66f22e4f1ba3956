package br.ufsc.inf.leobr.servidor;

import br.ufsc.inf.leobr.cliente.ClienteNetGames;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

/**
 * Plain stand-in for the NetGames game server, which no registry serves: it listens on a port of
 * this machine and relays between two connected ClienteNetGames. Whoever asks to start gets
 * position 1 and the other position 2, each move goes to the other player, and when one finishes,
 * restarts or leaves, the other is told. Start: ServidorNetGames [porta], 7788 by default.
 */
public class ServidorNetGames {

    private final ServerSocket servidor;
    private final List<Conexao> conexoes = new ArrayList<>();

    public ServidorNetGames(int porta) throws IOException {
        this.servidor = new ServerSocket(porta);
    }

    public static void main(String[] args) throws IOException {
        int porta = args.length > 0 ? Integer.parseInt(args[0]) : ClienteNetGames.porta();
        ServidorNetGames servidorNetGames = new ServidorNetGames(porta);
        System.out.println("Servidor NetGames esperando jogadores na porta " + porta);
        servidorNetGames.atender();
    }

    public void atender() throws IOException {
        while (true) {
            Socket socket = servidor.accept();
            new Thread(() -> acompanhar(socket)).start();
        }
    }

    private void acompanhar(Socket socket) {
        try {
            Conexao conexao = new Conexao(new ObjectOutputStream(socket.getOutputStream()));
            ObjectInputStream entrada = new ObjectInputStream(socket.getInputStream());
            synchronized (this) {
                conexoes.add(conexao);
            }
            try {
                while (true) {
                    String comando = (String) entrada.readObject();
                    tratar(conexao, comando, entrada.readObject());
                }
            } finally {
                sair(conexao);
            }
        } catch (IOException | ClassNotFoundException e) {
            System.out.println("Jogador desconectado: " + e);
        }
    }

    private synchronized void tratar(Conexao conexao, String comando, Object valor) {
        Conexao outra = outra(conexao);
        switch (comando) {
            case "CONECTAR":
                conexao.nome = (String) valor;
                break;
            case "INICIAR":
            case "REINICIAR":
                if (outra == null) {
                    conexao.enviar("NAO_INICIADA", "Não há outro jogador conectado.");
                } else {
                    conexao.enviar("PARTIDA", new Object[]{1, outra.nome});
                    outra.enviar("PARTIDA", new Object[]{2, conexao.nome});
                }
                break;
            case "JOGADA":
                if (outra != null) {
                    outra.enviar("JOGADA", valor);
                }
                break;
            case "FINALIZAR":
                if (outra != null) {
                    outra.enviar("FINALIZADA", conexao.nome + " encerrou a partida.");
                }
                break;
        }
    }

    private synchronized void sair(Conexao conexao) {
        conexoes.remove(conexao);
        Conexao outra = outra(conexao);
        if (outra != null) {
            outra.enviar("MENSAGEM", conexao.nome + " saiu do jogo.");
        }
    }

    private Conexao outra(Conexao conexao) {
        for (Conexao outra : conexoes) {
            if (outra != conexao) {
                return outra;
            }
        }
        return null;
    }

    private static class Conexao {

        private final ObjectOutputStream saida;
        private String nome;

        Conexao(ObjectOutputStream saida) throws IOException {
            this.saida = saida;
            saida.flush();
        }

        void enviar(String comando, Object valor) {
            try {
                saida.writeObject(comando);
                saida.writeObject(valor);
                saida.reset();
                saida.flush();
            } catch (IOException e) {
                // That player's own thread sees the broken connection and lets the other one know.
            }
        }
    }
}
