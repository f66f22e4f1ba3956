package telas;

import entidade.Tabuleiro;

import enums.TIPO_JOGADOR;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;

/**
 * First screen of the program: the player picks a role, and the pick opens the game board.
 */
public class TelaEscolhaPersonagem extends JFrame {

    public TelaEscolhaPersonagem() {
        super("ESCOLHA SEU PERSONAGEM");
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        getContentPane().setLayout(new FlowLayout());
        adicionarBotao("GUARDIÃO", TIPO_JOGADOR.GUARDIAO);
        adicionarBotao("AVENTUREIRO", TIPO_JOGADOR.AVENTUREIRO);
        pack();
        setLocationRelativeTo(null);
        setVisible(true);
    }

    private void adicionarBotao(String texto, TIPO_JOGADOR tipoJogador) {
        JButton botao = new JButton(texto);
        botao.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                escolher(tipoJogador);
            }
        });
        getContentPane().add(botao);
    }

    /**
     * TelaTabuleiro asks the name and connects. montarTabuleiro needs the role and the board, and
     * must run before INICIAR. Only the guardian starts the match, so the adventurer has no INICIAR.
     */
    private void escolher(TIPO_JOGADOR tipoJogador) {
        dispose();
        TelaTabuleiro telaTabuleiro = new TelaTabuleiro();
        telaTabuleiro.setTipoJogador(tipoJogador);
        telaTabuleiro.setTabuleiro(new Tabuleiro());
        telaTabuleiro.montarTabuleiro();
        if (tipoJogador == TIPO_JOGADOR.AVENTUREIRO) {
            telaTabuleiro.esconderBotaoIniciar();
        }
    }
}
