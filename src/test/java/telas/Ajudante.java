/*
 * Test helper shared by the match tests through static state. iniciarServidor starts a game server
 * and, once per JVM, a daemon thread that every 20 ms answers open JOptionPane dialogs with nome
 * and files each shown message under its owner window. escolher, clicar and jogar drive the
 * screens on the Swing thread; esperarMensagem and esperar then poll the filed messages or a
 * condition for up to ten seconds. The finders walk the component tree or the board's Posicao
 * list, naming squares as letter, space, row.
 */
package telas;

import ator.AtorJogador;

import br.ufsc.inf.leobr.servidor.ServidorNetGames;

import entidade.Posicao;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import static org.junit.Assert.fail;

/**
 * Plays the part of the two people at the screens: answers each JOptionPane dialog (typing the
 * name set in nome, pressing OK), keeps its message by window, finds and clicks components.
 */
class Ajudante {

    /**
     * Written by the test thread and read by the answering thread, hence volatile; null makes an
     * input dialog return null.
     */
    static volatile String nome = "";
    /**
     * Each entry is {owner window, message text}; copy-on-write because the answering thread adds
     * while the test thread iterates and removes.
     */
    private static final List<Object[]> mensagens = new CopyOnWriteArrayList<>();
    /**
     * Static and started only once, so a later test class calling iniciarServidor reuses it.
     */
    private static Thread respondedor;

    /**
     * Starts a game server on a free port of this machine, where the players will connect.
     */
    static void iniciarServidor() throws Exception {
        // Port 0 lets the system pick a free port; the socket is closed so the server can bind
        // that port itself.
        ServerSocket livre = new ServerSocket(0);
        int porta = livre.getLocalPort();
        livre.close();
        ServidorNetGames servidor = new ServidorNetGames(porta);
        Thread atendente = new Thread(() -> {
            try {
                servidor.atender();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // Daemon threads let the JVM end while the server still waits for players.
        atendente.setDaemon(true);
        atendente.start();
        // netgames.porta carries the chosen port; TesouroTest later points it at a closed port to
        // make a connection fail.
        System.setProperty("netgames.porta", String.valueOf(porta));
        if (respondedor == null) {
            respondedor = new Thread(() -> {
                while (true) {
                    responderDialogos();
                    dormir();
                }
            });
            respondedor.setDaemon(true);
            respondedor.start();
        }
    }

    private static void responderDialogos() {
        for (Window janela : Window.getWindows()) {
            if (janela instanceof JDialog && janela.isShowing()
                    && ((JDialog) janela).getContentPane().getComponent(0) instanceof JOptionPane) {
                JOptionPane painel = (JOptionPane) ((JDialog) janela).getContentPane().getComponent(0);
                naTela(() -> {
                    if (painel.getWantsInput()) {
                        painel.setInputValue(nome);
                    }
                    // Setting the value closes the dialog the pane made, so the code waiting on it
                    // goes on.
                    painel.setValue(JOptionPane.OK_OPTION);
                });
                // The owner recorded here is what esperarMensagem matches on, by identity.
                mensagens.add(new Object[]{janela.getOwner(), String.valueOf(painel.getMessage())});
            }
        }
    }

    /**
     * Opens the character choice as abrir does and picks papel, answering nomeJogador when the
     * name is asked. Returns the board window that the pick opened.
     */
    static TelaTabuleiro escolher(Runnable abrir, String papel, String nomeJogador) {
        // The windows open before the pick, so a board already open for the other player is not
        // the one returned.
        List<Window> antes = Arrays.asList(Window.getWindows());
        // Set before abrir because the board asks the name during the click.
        nome = nomeJogador;
        abrir.run();
        esperar("a tela de escolha", () -> janela(TelaEscolhaPersonagem.class) != null);
        clicar(botao(janela(TelaEscolhaPersonagem.class), papel));
        // clicar returns only after the click is handled, so the new board already exists here.
        for (Window janela : Window.getWindows()) {
            if (janela instanceof TelaTabuleiro && !antes.contains(janela)) {
                return (TelaTabuleiro) janela;
            }
        }
        throw new AssertionError("a escolha não abriu o tabuleiro");
    }

    /**
     * The first showing window of that type, or null while none is showing.
     */
    static <T extends Window> T janela(Class<T> tipo) {
        for (Window janela : Window.getWindows()) {
            if (tipo.isInstance(janela) && janela.isShowing()) {
                return tipo.cast(janela);
            }
        }
        return null;
    }

    static <T extends Component> List<T> componentes(Container raiz, Class<T> tipo) {
        List<T> encontrados = new ArrayList<>();
        for (Component componente : raiz.getComponents()) {
            if (tipo.isInstance(componente)) {
                encontrados.add(tipo.cast(componente));
            }
            // Matches are still searched inside, since a JButton or JLabel is itself a Container.
            if (componente instanceof Container) {
                encontrados.addAll(componentes((Container) componente, tipo));
            }
        }
        return encontrados;
    }

    /**
     * Exact text match; the first found in depth-first order wins.
     */
    static JButton botao(Container raiz, String texto) {
        for (JButton botao : componentes(raiz, JButton.class)) {
            if (botao.getText().equals(texto)) {
                return botao;
            }
        }
        throw new AssertionError("sem o botão " + texto);
    }

    static List<String> rotulos(Container raiz) {
        List<String> textos = new ArrayList<>();
        for (JLabel rotulo : componentes(raiz, JLabel.class)) {
            textos.add(rotulo.getText());
        }
        return textos;
    }

    /**
     * The board squares that can be clicked now, such as "A 0".
     */
    static TreeSet<String> habilitados(TelaTabuleiro tela) {
        TreeSet<String> quadrados = new TreeSet<>();
        for (JButton botao : componentes(tela, JButton.class)) {
            // Only square buttons fit the pattern, such as "A 0", so action buttons like "Andar"
            // are left out.
            if (botao.isEnabled() && botao.getText().matches("[A-J] [0-9]")) {
                quadrados.add(botao.getText());
            }
        }
        return quadrados;
    }

    static TreeSet<String> descobertas(TelaTabuleiro tela) {
        TreeSet<String> quadrados = new TreeSet<>();
        for (Posicao posicao : tela.getTabuleiro().getPosicao()) {
            if (posicao.isPosicaoDescobertaAventureiro()) {
                // getPosicaoAtual is {row, letter}, so {2, "D"} becomes "D 2", the same text as
                // the square's button.
                quadrados.add(posicao.getPosicaoAtual()[1] + " " + posicao.getPosicaoAtual()[0]);
            }
        }
        return quadrados;
    }

    static Posicao posicao(TelaTabuleiro tela, String quadrado) {
        for (Posicao posicao : tela.getTabuleiro().getPosicao()) {
            if (quadrado.equals(posicao.getPosicaoAtual()[1] + " " + posicao.getPosicaoAtual()[0])) {
                return posicao;
            }
        }
        throw new AssertionError("sem o quadrado " + quadrado);
    }

    static AtorJogador ator(TelaTabuleiro tela) {
        return (AtorJogador) campo(tela, "atorJogador");
    }

    static Object campo(Object dono, String nomeCampo) {
        try {
            // getDeclaredField looks only at the object's own class, so the field must be declared
            // there and not in a superclass.
            Field campo = dono.getClass().getDeclaredField(nomeCampo);
            campo.setAccessible(true);
            return campo.get(dono);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Clicks on the Swing thread and comes back once the click is handled, its dialogs answered.
     */
    static void clicar(JButton botao) {
        naTela(botao::doClick);
    }

    /**
     * Clicks the action button, when given, then the board square.
     */
    static void jogar(TelaTabuleiro tela, String acao, String quadrado) {
        if (acao != null) {
            clicar(botao(tela, acao));
        }
        clicar(botao(tela, quadrado));
    }

    static void naTela(Runnable tarefa) {
        try {
            SwingUtilities.invokeAndWait(tarefa);
        } catch (Exception e) {
            // The cause is passed on so a test sees the exception thrown on the Swing thread, as
            // TesouroTest does with the System.exit check.
            throw new RuntimeException(e.getCause());
        }
    }

    /**
     * Waits for the message shown on that window, and takes it off the list. The empty task then
     * lets the screen run the code that follows the closed dialog.
     */
    static void esperarMensagem(Window dono, String mensagem) {
        esperar(mensagem, () -> {
            for (Object[] recebida : mensagens) {
                if (recebida[0] == dono && recebida[1].equals(mensagem)) {
                    // Removing the matched entry lets the same text, such as "Sua vez de jogar!",
                    // be waited for again on a later turn.
                    return mensagens.remove(recebida);
                }
            }
            return false;
        });
        naTela(() -> { });
    }

    static void esperar(String oQue, BooleanSupplier condicao) {
        // A ten-second limit, checked between 20 ms sleeps.
        long limite = System.currentTimeMillis() + 10000;
        while (!condicao.getAsBoolean()) {
            if (System.currentTimeMillis() > limite) {
                // The failure lists the messages received but not yet claimed.
                fail("esperou em vão: " + oQue + "; mensagens: " + mensagensRecebidas());
            }
            dormir();
        }
    }

    private static List<String> mensagensRecebidas() {
        List<String> textos = new ArrayList<>();
        for (Object[] recebida : mensagens) {
            textos.add((String) recebida[1]);
        }
        return textos;
    }

    private static void dormir() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that sleep cleared.
            Thread.currentThread().interrupt();
        }
    }
}
