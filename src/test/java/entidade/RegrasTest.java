/*
 * Checks the board and hand rules with no screen or network: the hundred squares in row order,
 * each role's starting hand, and how cards leave a hand. Aventureiro and Guardiao take out the
 * last card of a name through retiraCarta, while Jogador.retirarCarta takes out the first. The
 * helper nomes turns a hand into its card names so hands can be compared as lists.
 */
package entidade;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class RegrasTest {

    @Test
    public void tabuleiroTemCemQuadradosEmOrdemDeLinha() {
        // The index is row times ten plus the place of the column letter, and getPosicaoAtual
        // gives {row, letter}, so index 23 is row 2, column D, the fourth letter.
        List<Posicao> posicoes = new Tabuleiro().getPosicao();
        assertEquals(100, posicoes.size());
        assertArrayEquals(new Object[]{0, "A"}, posicoes.get(0).getPosicaoAtual());
        assertArrayEquals(new Object[]{0, "J"}, posicoes.get(9).getPosicaoAtual());
        assertArrayEquals(new Object[]{1, "A"}, posicoes.get(10).getPosicaoAtual());
        assertArrayEquals(new Object[]{2, "D"}, posicoes.get(23).getPosicaoAtual());
        assertArrayEquals(new Object[]{9, "J"}, posicoes.get(99).getPosicaoAtual());
    }

    @Test
    public void maosIniciais() {
        // The guardian's 18 cards come in a fixed order: monsters at 0 to 9, revealers at 10 to
        // 13, traps at 14 to 17.
        List<String> guardiao = new ArrayList<>();
        guardiao.addAll(Collections.nCopies(10, "MONSTRO"));
        guardiao.addAll(Collections.nCopies(4, "REVELADORA"));
        guardiao.addAll(Collections.nCopies(4, "ARMADILHA"));
        assertEquals(guardiao, nomes(new Guardiao()));
        // The adventurer holds 8 cards: lives at 0 to 2, shields at 3 to 6, the torch at 7.
        assertEquals(Arrays.asList("VIDA", "VIDA", "VIDA", "ESCUDO", "ESCUDO", "ESCUDO", "ESCUDO", "TOCHA"),
                nomes(new Aventureiro()));
    }

    @Test
    public void retiraCartaTiraSoAUltimaDoNomeEDeixaAMaoSemNenhuma() {
        Aventureiro aventureiro = new Aventureiro();
        // Index 3 is the first shield and 6 the last, so taking out one shield must leave index 3
        // untouched.
        Carta primeiroEscudo = aventureiro.getInventario().get(3);
        Carta ultimoEscudo = aventureiro.getInventario().get(6);
        aventureiro.retiraCarta("ESCUDO");
        assertEquals(7, aventureiro.getInventario().size());
        assertSame(primeiroEscudo, aventureiro.getInventario().get(3));
        assertFalse(aventureiro.getInventario().contains(ultimoEscudo));
        // A name that is not in the hand takes out nothing and throws nothing.
        aventureiro.retiraCarta("MONSTRO");
        assertEquals(7, aventureiro.getInventario().size());

        Guardiao guardiao = new Guardiao();
        // Index 17 is the last trap, as 10 + 4 + 4 − 1.
        Carta ultimaArmadilha = guardiao.getInventario().get(17);
        guardiao.retiraCarta("ARMADILHA");
        assertEquals(17, guardiao.getInventario().size());
        assertFalse(guardiao.getInventario().contains(ultimaArmadilha));
        guardiao.retiraCarta("TOCHA");
        assertEquals(17, guardiao.getInventario().size());
    }

    @Test
    public void jogadorRetiraAPrimeiraCartaDoNome() {
        Carta primeira = new Carta("TOCHA");
        Carta segunda = new Carta("TOCHA");
        Jogador jogador = new Jogador(new ArrayList<>(Arrays.asList(new Carta("VIDA"), primeira, segunda)));
        jogador.retirarCarta("TOCHA");
        assertEquals(Arrays.asList("VIDA", "TOCHA"), nomes(jogador));
        assertSame(segunda, jogador.getInventario().get(1));

        // notificarTochaDisponivel reports whether a TOCHA was there and takes it out when it was;
        // with none left it returns false and the hand stays as it is.
        assertTrue(jogador.notificarTochaDisponivel("TOCHA"));
        assertEquals(Arrays.asList("VIDA"), nomes(jogador));
        assertFalse(jogador.notificarTochaDisponivel("TOCHA"));
        assertEquals(Arrays.asList("VIDA"), nomes(jogador));

        // retirarCartaTocha takes out the one added TOCHA, leaving only VIDA.
        jogador.getInventario().add(new Carta("TOCHA"));
        jogador.retirarCartaTocha();
        assertEquals(Arrays.asList("VIDA"), nomes(jogador));
    }

    private static List<String> nomes(Jogador jogador) {
        List<String> nomes = new ArrayList<>();
        for (Carta carta : jogador.getInventario()) {
            nomes.add(carta.getNome());
        }
        return nomes;
    }
}
