/*
 * Plays a second, short match, opened through VelraLia for both players, in which the adventurer
 * walks onto the treasure, then calls AtorJogador and its network side directly. The tests share
 * the two boards and run in name order; single digits sort correctly up to t7. The last two build
 * separate AtorJogador objects on the guardian's window to check player setup, turn switching, a
 * cancelled name and a failed connection.
 */
package telas;

import ator.AtorJogador;

import entidade.Jogador;
import entidade.Lance;

import java.net.ServerSocket;
import java.security.Permission;
import java.util.Arrays;
import java.util.TreeSet;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import velralia.VelraLia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static telas.Ajudante.*;

/**
 * A match the adventurer wins by finding the treasure, then the network calls that end or restart
 * it, and the rules of AtorJogador.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TesouroTest {

    private static TelaTabuleiro guardiao;
    private static TelaTabuleiro aventureiro;

    @BeforeClass
    public static void iniciar() throws Exception {
        iniciarServidor();
        // Each player opens a new choice screen, and escolher tells the two boards apart by the
        // windows open before.
        guardiao = escolher(() -> VelraLia.main(new String[0]), "GUARDIÃO", "Gui");
        aventureiro = escolher(() -> VelraLia.main(new String[0]), "AVENTUREIRO", "Ana");
        clicar(botao(guardiao, "INICIAR"));
        esperarMensagem(aventureiro, "Espere a sua vez!");
        // The guardian's turn arrives over the network, so it is polled for.
        esperar("a vez do guardião", () -> ator(guardiao).EhMinhaVez());
    }

    @Test
    public void t1_achaOTesouroEOsDoisTabuleirosParam() {
        // The treasure goes on I 1, next to the J 0 corner where the adventurer starts.
        jogar(guardiao, null, "I 1");
        esperarMensagem(aventureiro, "Sua vez de jogar!");
        jogar(aventureiro, null, "J 0");
        esperarMensagem(guardiao, "Sua vez de jogar!");
        clicar(botao(guardiao, "Pular a Vez"));
        esperarMensagem(aventureiro, "Sua vez de jogar!");

        jogar(aventureiro, "Usar Tocha", "A 5");
        // A 5 sits on the left edge, so the torch reveals six squares; J 0 was already found as
        // the start square.
        assertEquals(new TreeSet<>(Arrays.asList("A 4", "A 5", "A 6", "B 4", "B 5", "B 6", "J 0")), descobertas(aventureiro));
        esperarMensagem(guardiao, "Sua vez de jogar!");
        clicar(botao(guardiao, "Pular a Vez"));
        esperarMensagem(aventureiro, "Sua vez de jogar!");

        clicar(botao(aventureiro, "Andar"));
        // From J 0 only the three neighbours can be walked to, and I 1 holds the treasure.
        assertEquals(new TreeSet<>(Arrays.asList("I 0", "I 1", "J 1")), habilitados(aventureiro));
        clicar(botao(aventureiro, "I 1"));
        esperarMensagem(aventureiro, "Você achou o tesouro! é o vencedor");
        esperarMensagem(guardiao, "O aventureiro achou o tesouro, você perdeu!");
        assertFalse(botao(aventureiro, "Andar").isEnabled());
        assertFalse(botao(guardiao, "Pular a Vez").isEnabled());
        // Once the match is won, no square stays enabled on either board.
        assertTrue(habilitados(aventureiro).isEmpty());
        assertTrue(habilitados(guardiao).isEmpty());
    }

    @Test
    public void t2_lanceComPerdaEVitoriaMostraAPerda() {
        Lance lance = new Lance();
        // With both marks on one move the guardian gets the loss message, so the loss mark takes
        // precedence.
        lance.marcarVencedor();
        lance.marcarPerdedor();
        // Called on the Swing thread, as AtorNetGames does for moves that arrive from the network.
        naTela(() -> ator(guardiao).receberJogada(lance));
        esperarMensagem(guardiao, "O aventureiro achou o tesouro, você perdeu!");
    }

    @Test
    public void t3_avisosDeFimEReinicioChegamAoOutroJogador() {
        // The winner mark tells the receiving player it won; the loser mark tells it it lost.
        ator(aventureiro).notificaOutroJogadorVencedor();
        esperarMensagem(guardiao, "O Aventureiro morreu, você ganhou!");
        ator(aventureiro).notificaOutroJogadorPerdedor();
        esperarMensagem(guardiao, "O aventureiro achou o tesouro, você perdeu!");
        // Restarting gives the guardian the turn again and tells the adventurer to wait.
        ator(guardiao).reiniciarPartida();
        esperarMensagem(aventureiro, "Espere a sua vez!");
        esperar("a vez do guardião", () -> ator(guardiao).EhMinhaVez());
    }

    @Test
    public void t4_desistirEncerraAPartidaEFechaOPrograma() {
        // System.exit turns into a SecurityException; checkPermission allows every other action so
        // the rest of the test runs.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permissao) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("System.exit(" + status + ")");
            }
        });
        try {
            // The exception thrown on the Swing thread comes back through naTela as the cause,
            // whose text holds the exit status.
            clicar(botao(aventureiro, "DESISTIR"));
            fail("DESISTIR não fechou o programa");
        } catch (RuntimeException e) {
            assertEquals("System.exit(0)", e.getCause().getMessage());
        } finally {
            // Removed in finally so later tests and the JVM can exit normally.
            System.setSecurityManager(null);
        }
        // The guardian is still told, by the adventurer's name, that the match ended.
        esperarMensagem(guardiao, "Ana encerrou a partida.");
    }

    @Test
    public void t5_desconectarAvisaOOutroJogador() {
        // Disconnecting tells the other player, by name.
        ator(aventureiro).desconectar();
        esperarMensagem(guardiao, "Ana saiu do jogo.");
    }

    @Test
    public void t6_criarParticipanteSoNasDuasPrimeirasVezesETrataVezPassaAVez() {
        AtorJogador atorJogador = novoAtorJogador();
        // Only the first two calls create players, guardian then adventurer; the third changes
        // nothing.
        atorJogador.criarParticipante("Gui");
        atorJogador.criarParticipante("Ana");
        Jogador primeiro = (Jogador) campo(atorJogador, "guardiao");
        Jogador segundo = (Jogador) campo(atorJogador, "aventureiro");
        atorJogador.criarParticipante("Outro");
        assertSame(primeiro, campo(atorJogador, "guardiao"));
        assertSame(segundo, campo(atorJogador, "aventureiro"));
        assertTrue(primeiro.ehVez() && !segundo.ehVez());
        // trataVez swaps the turn between the two players and returns true each time.
        assertTrue(atorJogador.trataVez());
        assertTrue(!primeiro.ehVez() && segundo.ehVez());
        assertTrue(atorJogador.trataVez());
        assertTrue(primeiro.ehVez() && !segundo.ehVez());
    }

    @Test
    public void t7_nomeCanceladoViraAnonimoESemServidorOJogadorEAvisado() throws Exception {
        // A port that was free and is now closed, so no server listens on it.
        ServerSocket livre = new ServerSocket(0);
        System.setProperty("netgames.porta", String.valueOf(livre.getLocalPort()));
        livre.close();
        // A null answer makes the name dialog return null, which gives "Anônimo".
        nome = null;
        AtorJogador atorJogador = novoAtorJogador();
        assertEquals("Anônimo", atorJogador.getNome());
        naTela(atorJogador::conectar);
        // The failure message shows on the guardian's window, the owner given to the new
        // AtorJogador; the expected text names localhost as the server.
        esperarMensagem(guardiao, "Não foi possível conectar ao servidor localhost.");
    }

    private static AtorJogador novoAtorJogador() {
        // A one-element array, since the lambda cannot assign a local; the constructor asks the
        // name in a dialog, so it runs on the Swing thread.
        AtorJogador[] atorJogador = new AtorJogador[1];
        naTela(() -> atorJogador[0] = new AtorJogador(guardiao));
        return atorJogador[0];
    }
}
