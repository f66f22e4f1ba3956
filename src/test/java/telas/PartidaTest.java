/*
 * Plays one full match between a guardian and an adventurer through their real screens, connected
 * to a server started once for the class. The tests share the two static boards and each starts
 * from the state the one before left, so they must run in name order; the two-digit numbers keep
 * t10 to t15 after t09. Along the way the adventurer spends every shield and all three lives on
 * traps and a monster, and the last trap ends the match.
 */
package telas;

import java.awt.Color;
import java.util.Arrays;
import java.util.TreeSet;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import velralia.VelraLia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static telas.Ajudante.*;

/**
 * One match played through, in order, until the adventurer dies: the server stand-in, and two
 * players opened as the program opens them.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PartidaTest {

    /**
     * Set in t02 and used by every later test.
     */
    private static TelaTabuleiro guardiao;
    private static TelaTabuleiro aventureiro;

    @BeforeClass
    public static void iniciar() throws Exception {
        iniciarServidor();
    }

    @Test
    public void t01_velraLiaAbreAEscolhaDePersonagem() {
        // Opens the choice screen that t02 then uses for the guardian.
        VelraLia.main(new String[0]);
        esperar("a tela de escolha", () -> janela(TelaEscolhaPersonagem.class) != null);
        assertNotNull(botao(janela(TelaEscolhaPersonagem.class), "GUARDIÃO"));
        assertNotNull(botao(janela(TelaEscolhaPersonagem.class), "AVENTUREIRO"));
    }

    @Test
    public void t02_escolhaAbreOTabuleiroComAsCartasDoPapel() {
        // abrir does nothing here, since t01 already opened the choice screen.
        guardiao = escolher(() -> { }, "GUARDIÃO", "Gui");
        esperarMensagem(guardiao, "Esperando guardião iniciar o jogo!");
        assertTrue(rotulos(guardiao).containsAll(Arrays.asList("10 Monstros", "4 Reveladoras", "4 Armadilhas")));
        assertTrue(botao(guardiao, "INICIAR").isVisible());

        // An empty name comes back as "Anônimo".
        aventureiro = escolher(() -> TelaTabuleiro.main(new String[0]), "AVENTUREIRO", "");
        esperarMensagem(aventureiro, "Esperando guardião iniciar o jogo!");
        assertEquals("Anônimo", ator(aventureiro).getNome());
        // The labels count the starting hands that RegrasTest checks.
        assertTrue(rotulos(aventureiro).containsAll(Arrays.asList("3 Vidas", "4 Escudos", "1 Tochas")));
        assertFalse(botao(aventureiro, "INICIAR").isVisible());
        assertTrue(aventureiro.isShowing());
    }

    @Test
    public void t03_iniciarComecaAPartida() {
        // Starting gives the guardian the turn and asks where the treasure goes.
        clicar(botao(guardiao, "INICIAR"));
        esperarMensagem(guardiao, "Selecione onde deseja posicionar o Tesouro");
        esperarMensagem(aventureiro, "Espere a sua vez!");
    }

    @Test
    public void t04_tesouroChegaEscondidoAoAventureiro() {
        esperar("a vez do guardião", () -> ator(guardiao).EhMinhaVez());
        // No action button: the guardian's first square click places the treasure.
        jogar(guardiao, null, "H 8");
        esperarMensagem(aventureiro, "Sua vez de jogar!");
        assertEquals("TESOURO", posicao(aventureiro, "H 8").getCarta().getNome());
        // The adventurer's board holds the treasure card but paints its square gray.
        assertEquals(Color.GRAY, botao(aventureiro, "H 8").getBackground());
    }

    @Test
    public void t05_aventureiroComecaNaLinhaZero() {
        // Before the first move only a start square can be picked, and the 10 enabled squares are
        // row 0, A 0 to J 0.
        assertEquals(10, habilitados(aventureiro).size());
        assertFalse(botao(aventureiro, "DESISTIR").isVisible());
        jogar(aventureiro, null, "A 0");
        // DESISTIR shows only once the adventurer is on the board; orange marks the adventurer's
        // square.
        assertTrue(botao(aventureiro, "DESISTIR").isVisible());
        assertEquals(Color.ORANGE, botao(aventureiro, "A 0").getBackground());
        esperarMensagem(guardiao, "Sua vez de jogar!");
        // The guardian's copy of the board learns where the adventurer stands.
        assertTrue(posicao(guardiao, "A 0").isIsAventureiroAqui());
    }

    @Test
    public void t06_armadilhaChegaAoAventureiro() {
        jogar(guardiao, "Usar Armadilha", "A 1");
        // The trap count drops from 4 to 3 and the square turns brown, (139, 69, 19), on the
        // guardian's board.
        assertTrue(rotulos(guardiao).contains("3 Armadilhas"));
        assertEquals(new Color(139, 69, 19), botao(guardiao, "A 1").getBackground());
        esperarMensagem(aventureiro, "Sua vez de jogar!");
        assertEquals("ARMADILHA", posicao(aventureiro, "A 1").getCarta().getNome());
    }

    @Test
    public void t07_cliqueForaDaVez() {
        // After t06 the turn belongs to the adventurer, so the guardian's click is refused and E 5
        // stays empty.
        jogar(guardiao, "Usar Monstro", "E 5");
        esperarMensagem(guardiao, "espere o seu adversário jogar!");
        assertNull(posicao(guardiao, "E 5").getCarta());
    }

    @Test
    public void t08_andarAbreSoOsVizinhosEArmadilhaGastaEscudo() {
        clicar(botao(aventureiro, "Andar"));
        // A 0 is a corner, so it has only three neighbours, diagonal B 1 included.
        assertEquals(new TreeSet<>(Arrays.asList("A 1", "B 0", "B 1")), habilitados(aventureiro));
        clicar(botao(aventureiro, "A 1"));
        // With shields left, the trap costs a shield, 4 to 3, rather than a life.
        esperarMensagem(aventureiro, "Você caiu em uma armadilha, e perdeu um escudo");
        assertTrue(rotulos(aventureiro).contains("3 Escudos"));
        esperarMensagem(guardiao, "Sua vez de jogar!");
        assertTrue(posicao(guardiao, "A 1").isIsAventureiroAqui());
        // The move clears the old square on the guardian's board.
        assertFalse(posicao(guardiao, "A 0").isIsAventureiroAqui());
    }

    @Test
    public void t09_semArmadilhasOGuardiaoEAvisado() {
        // The adventurer walks between two traps, so every step spends a shield.
        String[] passos = {"B 1", "A 1", "B 1"};
        // These are traps 2 to 4 of the guardian's 4: B 1 and the old A 1 are stepped on, while C
        // 5 and C 6 only spend cards, and shields go 3, 2, 1, 0.
        String[] armadilhas = {"B 1", "C 5", "C 6"};
        for (int i = 0; i < passos.length; i++) {
            jogar(guardiao, "Usar Armadilha", armadilhas[i]);
            esperarMensagem(aventureiro, "Sua vez de jogar!");
            jogar(aventureiro, "Andar", passos[i]);
            esperarMensagem(guardiao, "Sua vez de jogar!");
        }
        assertTrue(rotulos(aventureiro).contains("0 Escudos"));
        // All four traps are spent, so this one is refused and D 5 stays empty; the turn stays
        // with the guardian for t10.
        jogar(guardiao, "Usar Armadilha", "D 5");
        esperarMensagem(guardiao, "Você não possui mais ARMADILHA");
        assertNull(posicao(guardiao, "D 5").getCarta());
    }

    @Test
    public void t10_monstroChegaAoAventureiro() {
        jogar(guardiao, "Usar Monstro", "I 1");
        // Monsters drop from 10 to 9, and dark red, (139, 0, 0), marks a monster.
        assertTrue(rotulos(guardiao).contains("9 Monstros"));
        assertEquals(new Color(139, 0, 0), botao(guardiao, "I 1").getBackground());
        esperarMensagem(aventureiro, "Sua vez de jogar!");
        assertEquals("MONSTRO", posicao(aventureiro, "I 1").getCarta().getNome());
    }

    @Test
    public void t11_tochaRevelaOQuadradoEOsVizinhos() {
        // Squares found before, such as those walked on, are removed so only this torch's reveal
        // is compared.
        TreeSet<String> antes = descobertas(aventureiro);
        jogar(aventureiro, "Usar Tocha", "J 0");
        TreeSet<String> reveladas = descobertas(aventureiro);
        reveladas.removeAll(antes);
        // J 0 is a corner, so the torch reveals it and its three neighbours; I 1 shows the monster
        // from t10.
        assertEquals(new TreeSet<>(Arrays.asList("I 0", "I 1", "J 0", "J 1")), reveladas);
        assertEquals(new Color(139, 0, 0), botao(aventureiro, "I 1").getBackground());
        // White marks a revealed square with no card.
        assertEquals(Color.WHITE, botao(aventureiro, "J 0").getBackground());
        assertTrue(rotulos(aventureiro).contains("0 Tochas"));
        esperarMensagem(guardiao, "Sua vez de jogar!");
    }

    @Test
    public void t12_reveladoraDizSeOAventureiroEstaLa() {
        // The adventurer ended t09 on B 1, so the revealer finds him; revealers drop from 4 to 3.
        jogar(guardiao, "Usar Reveladora", "B 1");
        esperarMensagem(guardiao, "SORTE! O Aventureiro está na posição escolhida");
        assertTrue(rotulos(guardiao).contains("3 Reveladoras"));
        esperarMensagem(aventureiro, "Sua vez de jogar!");
    }

    @Test
    public void t13_semTochaOAventureiroEAvisadoESemEscudoPerdeVida() {
        // With no torch the move is refused and the turn stays, so the adventurer can still walk.
        jogar(aventureiro, "Usar Tocha", "F 5");
        esperarMensagem(aventureiro, "Você não possui mais uma TOCHA");
        // From B 1 back onto the trap at A 1; with no shield left it costs a life, 3 to 2.
        jogar(aventureiro, "Andar", "A 1");
        esperarMensagem(aventureiro, "Você caiu em uma armadilha, e perdeu uma vida");
        assertTrue(rotulos(aventureiro).contains("2 Vidas"));
        esperarMensagem(guardiao, "Sua vez de jogar!");
    }

    @Test
    public void t14_pularAVezPassaOTurno() {
        clicar(botao(guardiao, "Pular a Vez"));
        esperarMensagem(aventureiro, "Sua vez de jogar!");
        // Both players' turn flags must have flipped.
        assertTrue(ator(aventureiro).EhMinhaVez());
        assertFalse(ator(guardiao).EhMinhaVez());
    }

    @Test
    public void t15_semEscudoNemVidaOAventureiroMorre() {
        // B 1 still holds the trap from t09, so this step costs a life, 2 to 1, without its
        // message being waited for; the monster at A 2 then takes the last.
        jogar(aventureiro, "Andar", "B 1");
        esperarMensagem(guardiao, "Sua vez de jogar!");
        jogar(guardiao, "Usar Monstro", "A 2");
        esperarMensagem(aventureiro, "Sua vez de jogar!");
        jogar(aventureiro, "Andar", "A 2");
        esperarMensagem(aventureiro, "Você encontrou um monstro, e perdeu uma vida");
        assertTrue(rotulos(aventureiro).contains("0 Vidas"));
        esperarMensagem(guardiao, "Sua vez de jogar!");
        // The guardian passes so the adventurer moves again.
        clicar(botao(guardiao, "Pular a Vez"));
        esperarMensagem(aventureiro, "Sua vez de jogar!");

        // With neither shield nor life, the trap at A 1 ends the match: both players get end
        // messages and their buttons are disabled.
        jogar(aventureiro, "Andar", "A 1");
        esperarMensagem(aventureiro, "Você perdeu :(\nO jogo acabou.");
        esperarMensagem(aventureiro, "Você caiu em uma armadilha, e PERDEU o jogo");
        esperarMensagem(guardiao, "O Aventureiro morreu, você ganhou!");
        assertFalse(botao(guardiao, "Usar Monstro").isEnabled());
        assertFalse(botao(aventureiro, "Andar").isEnabled());
    }
}
