/*
 * Swing frame for one player of a two-role board game, adventurer or guardian. It draws a grid of
 * position buttons from a Tabuleiro, shows the player's cards, and turns each click into a Lance
 * sent through AtorJogador. After the constructor connects the actor, the tabuleiro and the role
 * must be set before montarTabuleiro builds the grid, the card panel and the role's action
 * buttons. An action button stores a mode in estadoAtual and enables the cells that mode allows;
 * the next board click goes to trataClick, which reads the mode, updates the local Posicao objects
 * and inventory, sends a Lance, and then repaints the grid and the card panel.
 */
package telas;

import ator.AtorJogador;

import br.ufsc.inf.leobr.cliente.Jogada;

import entidade.Aventureiro;
import entidade.Carta;
import entidade.Guardiao;
import entidade.Lance;
import entidade.Posicao;
import entidade.Tabuleiro;

import enums.TIPO_JOGADOR;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

/**
 * Extends JFrame so the grid, the side buttons and every JOptionPane dialog share this one window
 * as parent.
 */
public class TelaTabuleiro extends JFrame implements Jogada {

    /**
     * Board whose Posicao list drives both the grid and every lookup by column and row. It is set
     * through setTabuleiro and must be set before montarTabuleiro, atualizarTabuleiro,
     * habilitaBtnsAndar or trataClick run, since each of them iterates it.
     */
    private Tabuleiro tabuleiro;
    /**
     * Name typed in adicionarNome; JOptionPane returns null there when the dialog is cancelled.
     */
    private String nomeJogador;
    /**
     * Role of this player. montarTabuleiro, atualizarTabuleiro and atualizaCartas branch on it and
     * treat any value other than AVENTUREIRO, null included, as the guardian.
     */
    private TIPO_JOGADOR tipoJogador;
    /**
     * Grid buttons, one per Posicao in the board's list order. It is null until montarTabuleiro
     * runs, so toggleButtons, enableLine and the update methods need that call first.
     */
    private ArrayList<JButton> buttons;
    /**
     * Role-specific action buttons, Andar and Usar Tocha for the adventurer or the four guardian
     * buttons; enableActionButtons switches them as a group.
     */
    private ArrayList<JButton> actionButtons;
    /**
     * Mode chosen by the last action button and read by trataClick to decide what a board click
     * means. Values set here are SELECIONA_POSICAO_INICIO_AVENTUREIRO, ANDAR, TOCHA,
     * POSICIONA_TESOURO, ARMADILHA, MONSTRO, REVELADORA, PULAR_VEZ, and the empty string once an
     * action is done.
     */
    private String estadoAtual;
    /**
     * Network actor built around this frame; turn checks (EhMinhaVez, trataVez) and sending of
     * each Lance go through it.
     */
    private AtorJogador atorJogador;
    /**
     * Created in montarTabuleiro only for the adventurer role and null on the guardian's frame, so
     * code that reads it must stay behind adventurer modes.
     */
    private Aventureiro aventureiro;
    /**
     * Created in montarTabuleiro only for the guardian role and null on the adventurer's frame, so
     * code that reads it must stay behind guardian modes.
     */
    private Guardiao guardiao;
    /**
     * True until the first trataClick, which uses it to reveal btnDesistir once.
     */
    private boolean inicio = true;
    /**
     * One end-of-game Lance reused for every win or loss message. Its vencedor and perdedor flags
     * keep the action buttons off after the match ends.
     */
    private Lance lanceFimDeJogo;

    /**
     * Order matters here. initComponents must create btnDesistir before it can be hidden, and the
     * player actor needs this frame before it connects.
     */
    public TelaTabuleiro() {
        super("TABULEIRO");
        initComponents();
        this.atorJogador = new AtorJogador(this);
        // Connects under the name the actor itself reports.
        atorJogador.conectar(this.atorJogador.getNome());
        btnDesistir.setVisible(false);
        this.exibeTela();
        // showMessageDialog is modal, so construction pauses here until the player dismisses the
        // dialog, and lanceFimDeJogo is assigned only after that.
        this.showDialog("Esperando guardião iniciar o jogo!");
        lanceFimDeJogo = new Lance();
    }

    public TIPO_JOGADOR getTipoJogador() {
        return tipoJogador;
    }

    public void setTipoJogador(TIPO_JOGADOR tipoJogador) {
        this.tipoJogador = tipoJogador;
    }

    /**
     * Hides INICIAR without starting the game, unlike the button's own handler, which also calls
     * iniciarJogo.
     */
    public void esconderBotaoIniciar() {
        btnIniciar.setVisible(false);
    }

    /**
     * Builds the fixed part of the window with GroupLayout: INICIAR above DESISTIR at the right,
     * then the grey card panel below them. The board grid is added later by montarTabuleiro.
     */
    private void initComponents() {
        btnIniciar = new javax.swing.JButton();
        btnDesistir = new javax.swing.JButton();
        painelCartas = new javax.swing.JPanel();
        // Closing the window exits the whole JVM, not only this frame.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        // Minimum 834 by 510 and not resizable by the user; montarTabuleiro later sets 880 by 660
        // once the grid exists.
        setMinimumSize(new java.awt.Dimension(834, 510));
        setResizable(false);

        btnIniciar.setBackground(new java.awt.Color(0, 255, 0));
        btnIniciar.setText("INICIAR");
        btnIniciar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnIniciarActionPerformed(evt);
            }
        });

        btnDesistir.setText("DESISTIR");
        btnDesistir.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnDesistirActionPerformed(evt);
            }
        });

        painelCartas.setBackground(new java.awt.Color(102, 102, 102));

        // The card panel prefers 182 by 196 pixels and may shrink to 0 or grow without limit.
        javax.swing.GroupLayout painelCartasLayout = new javax.swing.GroupLayout(painelCartas);
        painelCartas.setLayout(painelCartasLayout);
        painelCartasLayout.setHorizontalGroup(
                painelCartasLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGap(0, 182, Short.MAX_VALUE)
        );
        painelCartasLayout.setVerticalGroup(
                painelCartasLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGap(0, 196, Short.MAX_VALUE)
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The leading container gap of at least 607 pixels pushes the buttons and the card panel
        // to the right, past the ten 60-pixel grid columns that take 600 pixels.
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                        .addContainerGap(607, Short.MAX_VALUE)
                                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                                        .addComponent(painelCartas, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                                        .addGap(21, 21, 21))
                                                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                                                                .addComponent(btnDesistir, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                .addComponent(btnIniciar, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                                        .addGap(74, 74, 74))
                                        ))
        );
        // Top to bottom: a 17-pixel gap, INICIAR, DESISTIR, then the card panel, with at least 229
        // pixels below.
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addGap(17, 17, 17)
                                .addComponent(btnIniciar)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(btnDesistir)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(painelCartas, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addContainerGap(229, Short.MAX_VALUE))
        );

        // pack sizes the frame to the layout; passing null to setLocationRelativeTo centres it on
        // the screen.
        pack();
        setLocationRelativeTo(null);
    }

    /**
     * Starts the match through the actor and hides INICIAR so it can run only once. The dialog
     * text depends on the role, and the guardian's grid is already enabled while its dialog is
     * shown.
     */
    private void btnIniciarActionPerformed(java.awt.event.ActionEvent evt) {
        atorJogador.iniciarJogo();
        btnIniciar.setVisible(false);
        if (tipoJogador == TIPO_JOGADOR.AVENTUREIRO) {
            JOptionPane.showMessageDialog(this, "Selecione onde deseja iniciar o jogo", "AVENTUREIRO", JOptionPane.INFORMATION_MESSAGE);
        } else {
            this.toggleButtons(true);
            JOptionPane.showMessageDialog(this, "Selecione onde deseja posicionar o Tesouro", "GUARDIÃO", JOptionPane.INFORMATION_MESSAGE);
        }
        // Runs for both roles after the modal dialog closes, so every grid cell ends enabled,
        // which replaces the row-0 limit montarTabuleiro set for the adventurer.
        this.toggleButtons(true);

    }

    /**
     * Tells the actor to end the match, then ends the JVM, so nothing else runs in this process
     * afterwards.
     */
    private void btnDesistirActionPerformed(java.awt.event.ActionEvent evt) {
        atorJogador.finalizarPartida();
        System.exit(0);
    }


    /**
     * Entry point. It tries to switch to the Nimbus look and feel and then opens
     * TelaEscolhaPersonagem; this frame is not created here.
     */
    public static void main(String args[]) {
        // If Nimbus is not installed the loop just ends and the default look and feel stays; any
        // exception while setting it is logged at SEVERE and startup continues.
        try {
            for (javax.swing.UIManager.LookAndFeelInfo info : javax.swing.UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            java.util.logging.Logger.getLogger(TelaTabuleiro.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            java.util.logging.Logger.getLogger(TelaTabuleiro.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            java.util.logging.Logger.getLogger(TelaTabuleiro.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        } catch (javax.swing.UnsupportedLookAndFeelException ex) {
            java.util.logging.Logger.getLogger(TelaTabuleiro.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
        }

        // Creates the first window on the event dispatch thread through invokeLater.
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                new TelaEscolhaPersonagem();
            }
        });
    }

    /**
     * Builds the grid from tabuleiro, then the role's card panel and action buttons, and sets the
     * first mode. The adventurer starts with row 0 open to pick a start square, while the
     * guardian's grid and actions stay off until INICIAR.
     */
    public void montarTabuleiro() {
        this.buttons = new ArrayList<>();
        this.setSize(880, 660);
        setResizable(false);
        // Each cell is 60 pixels square, and a row holds 10 cells.
        int size = 60;
        int col = 10;
        int x = 0;
        int y = 0;
        int count = 0;
        for (Posicao pos : tabuleiro.getPosicao()) {
            // For count 23 this gives row 2, and x was reset at count 20, so the button lands at
            // (180, 120).
            y = count / col;
            // x restarts at each multiple of 10 from 10 to 100, and it already starts at 0 for
            // count 0, so it stays in step with y for counts 0 to 109.
            if (count == 10 || count == 20 || count == 30 || count == 40 || count == 50 || count == 60 || count == 70 || count == 80 || count == 90 || count == 100) {
                x = 0;
            }

            JButton botao = new JButton();
            // Text is column then row, for example "B 3". enableLine, atualizarTabuleiro,
            // habilitaBtnsAndar and the TOCHA branch find a button's Posicao by checking that this
            // text contains both parts.
            botao.setText(pos.getPosicaoAtual()[1] + " " + pos.getPosicaoAtual()[0]);
            botao.setSize(size, size);
            // Orange marks the adventurer's square; every other cell starts grey.
            if (pos.isIsAventureiroAqui()) {
                botao.setBackground(Color.ORANGE);
            } else {
                botao.setBackground(Color.GRAY);
            }
            botao.setLocation(x++ * size, y * size);
            // Every cell starts disabled; the mode setup below or INICIAR enables the allowed
            // ones.
            botao.setEnabled(false);

            // The listener captures pos, so each button reports its own column and row to
            // trataClick.
            botao.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    System.out.println(pos.getPosicaoAtual()[1] + " " + pos.getPosicaoAtual()[0]);
                    trataClick((String) pos.getPosicaoAtual()[1], (int) pos.getPosicaoAtual()[0]);
                    // Runs after trataClick returns, so every board click leaves the whole grid
                    // disabled until an action button opens cells again.
                    toggleButtons(false);
                }
            });
            this.getContentPane().add(botao);
            this.buttons.add(botao);
            count++;
        }

        this.actionButtons = new ArrayList<>();
        // Any role other than AVENTUREIRO takes the guardian branch below.
        if (this.getTipoJogador() == TIPO_JOGADOR.AVENTUREIRO) {
            // A fresh Aventureiro; its starting inventory comes from its own constructor and is
            // counted below.
            this.aventureiro = new Aventureiro();
            JLabel lbCartas = new JLabel("CARTAS:");
            lbCartas.setSize(150, 50);
            lbCartas.setForeground(Color.white);
            painelCartas.add(lbCartas);
            int qtdeVidas = 0;
            int qtdeEscudos = 0;
            int qtdeTocha = 0;
            // Counts only TOCHA, VIDA and ESCUDO cards and ignores any other name. atualizaCartas
            // repeats this count after each click.
            for (Carta carta : this.aventureiro.getInventario()) {
                if (carta.getNome().equals("TOCHA")) {
                    qtdeTocha++;
                } else if (carta.getNome().equals("VIDA")) {
                    qtdeVidas++;
                } else if (carta.getNome().equals("ESCUDO")) {
                    qtdeEscudos++;
                }
            }
            JLabel lbVidas = new JLabel(qtdeVidas + " Vidas");
            lbVidas.setSize(150, 20);
            lbVidas.setLocation(0, 50);
            JLabel lbEscudos = new JLabel(qtdeEscudos + " Escudos");
            lbEscudos.setSize(150, 20);
            lbEscudos.setLocation(0, 70);
            JLabel lbTochas = new JLabel(qtdeTocha + " Tochas");
            lbTochas.setSize(150, 20);
            lbTochas.setLocation(0, 90);
            painelCartas.add(lbVidas);
            painelCartas.add(lbEscudos);
            painelCartas.add(lbTochas);

            JButton btnAndar = new JButton("Andar");
            btnAndar.setSize(150, 30);
            btnAndar.setLocation(687, 400);
            this.getContentPane().add(btnAndar);
            // Andar opens only the cells around the adventurer and disables the actions, so the
            // next board click is read as a move.
            btnAndar.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    estadoAtual = "ANDAR";
                    habilitaBtnsAndar();
                    enableActionButtons(false);
                }
            });

            JButton btnTocha = new JButton("Usar Tocha");
            btnTocha.setSize(150, 30);
            btnTocha.setLocation(687, 440);
            this.getContentPane().add(btnTocha);
            // Usar Tocha opens the whole grid, so any cell can be the centre of the reveal.
            btnTocha.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    estadoAtual = "TOCHA";
                    toggleButtons(true);
                    enableActionButtons(false);
                }
            });

            actionButtons.add(btnAndar);
            actionButtons.add(btnTocha);

            // Opens only the buttons whose text contains "0": "C 0" is enabled and "C 5" is not.
            this.enableLine(0);
            this.estadoAtual = "SELECIONA_POSICAO_INICIO_AVENTUREIRO";
        } else {
            // A fresh Guardiao; its starting inventory comes from its own constructor.
            this.guardiao = new Guardiao();
            JLabel lbCartas = new JLabel("CARTAS:");
            lbCartas.setSize(150, 50);
            lbCartas.setForeground(Color.white);
            painelCartas.add(lbCartas);
            int qtdeMonstro = 0;
            int qtdeReveladora = 0;
            int qtdeArmadilha = 0;
            // Counts only MONSTRO, REVELADORA and ARMADILHA cards; TESOURO and any other name are
            // ignored.
            for (Carta carta : guardiao.getInventario()) {
                if (carta.getNome().equals("MONSTRO")) {
                    qtdeMonstro++;
                } else if (carta.getNome().equals("REVELADORA")) {
                    qtdeReveladora++;
                } else if (carta.getNome().equals("ARMADILHA")) {
                    qtdeArmadilha++;
                }
            }
            JLabel lbMonstros = new JLabel(qtdeMonstro + " Monstros");
            lbMonstros.setSize(150, 20);
            lbMonstros.setLocation(0, 50);
            JLabel lbReveladoras = new JLabel(qtdeReveladora + " Reveladoras");
            lbReveladoras.setSize(150, 20);
            lbReveladoras.setLocation(0, 70);
            JLabel lbArmadilhas = new JLabel(qtdeArmadilha + " Armadilhas");
            lbArmadilhas.setSize(150, 20);
            lbArmadilhas.setLocation(0, 90);
            painelCartas.add(lbMonstros);
            painelCartas.add(lbReveladoras);
            painelCartas.add(lbArmadilhas);

            JButton btnArmadilha = new JButton("Usar Armadilha");
            btnArmadilha.setSize(150, 30);
            btnArmadilha.setLocation(687, 400);
            this.getContentPane().add(btnArmadilha);
            // Each card button sets its mode, opens the whole grid so any cell can be targeted,
            // and disables the actions until trataClick re-enables them.
            btnArmadilha.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    estadoAtual = "ARMADILHA";
                    toggleButtons(true);
                    enableActionButtons(false);
                }
            });

            JButton btnMonstro = new JButton("Usar Monstro");
            btnMonstro.setSize(150, 30);
            btnMonstro.setLocation(687, 440);
            this.getContentPane().add(btnMonstro);
            btnMonstro.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    estadoAtual = "MONSTRO";
                    toggleButtons(true);
                    enableActionButtons(false);
                }
            });

            JButton btnReveladora = new JButton("Usar Reveladora");
            btnReveladora.setSize(150, 30);
            btnReveladora.setLocation(687, 480);
            this.getContentPane().add(btnReveladora);
            btnReveladora.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    estadoAtual = "REVELADORA";
                    toggleButtons(true);
                    enableActionButtons(false);
                }
            });

            JButton btnPularVez = new JButton("Pular a Vez");
            btnPularVez.setSize(150, 30);
            btnPularVez.setLocation(687, 520);
            this.getContentPane().add(btnPularVez);
            // Skipping needs no target, so it calls trataClick directly with an empty column and
            // row -1, which the PULAR_VEZ branch does not read.
            btnPularVez.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    estadoAtual = "PULAR_VEZ";
                    enableActionButtons(false);
                    trataClick("", -1);
                }
            });


            actionButtons.add(btnArmadilha);
            actionButtons.add(btnMonstro);
            actionButtons.add(btnReveladora);
            actionButtons.add(btnPularVez);

            // The guardian's first pick is the treasure, but grid and actions stay disabled here;
            // INICIAR opens the grid for that pick.
            this.estadoAtual = "POSICIONA_TESOURO";
            this.toggleButtons(false);
            this.enableActionButtons(false);
        }
    }

    public void exibeTela() {
        this.setVisible(true);
    }

    /**
     * Modal: returns only after the player closes the dialog.
     */
    public void showDialog(String msg) {
        JOptionPane.showMessageDialog(this, msg);
    }

    /**
     * Asks for the player's name, stores it in nomeJogador and returns it.
     */
    public String adicionarNome() {
        this.nomeJogador = JOptionPane.showInputDialog(this, "Escolha seu nome:");
        return this.nomeJogador;
    }

    /**
     * Switches every grid button at once, regardless of which cells the current mode allows.
     */
    public void toggleButtons(boolean b) {
        for (JButton button : this.buttons) {
            button.setEnabled(b);
        }
    }

    /**
     * Enables a button when its text contains the row number as a substring and disables all
     * others.
     */
    public void enableLine(int linha) {
        for (JButton button : this.buttons) {
            if (button.getText().contains(String.valueOf(linha))) {
                button.setEnabled(true);
            } else {
                button.setEnabled(false);
            }
        }
    }

    /**
     * Applies one board click, or a skip, according to estadoAtual, but only on this player's turn
     * and only when trataVez returns true. Each branch updates the matching Posicao and the
     * inventory, sends a Lance through the actor, and usually clears estadoAtual. A missing card
     * shows a message, re-enables the actions and returns before the repaint at the end. coluna is
     * the letter and linha the row from the button text.
     */
    public void trataClick(String coluna, int linha) {
        if (inicio) {
            btnDesistir.setVisible(true);
            inicio = false;
        }
        // Off turn nothing changes but a warning is shown; the repaint at the end still runs.
        if (atorJogador.EhMinhaVez()) {
            // When trataVez returns false no branch runs and control goes straight to the repaint.
            if (atorJogador.trataVez()) {

                if (estadoAtual.equals("SELECIONA_POSICAO_INICIO_AVENTUREIRO") || estadoAtual.equals("ANDAR")) {
                    // Walks every position: the clicked one gets the adventurer and is revealed,
                    // and every other loses the adventurer flag, so the adventurer ends up only on
                    // the clicked square.
                    for (Posicao posicao : this.tabuleiro.getPosicao()) {
                        if (posicao.getPosicaoAtual()[1].equals(coluna) && (int) posicao.getPosicaoAtual()[0] == linha) {
                            posicao.setIsAventureiroAqui(true);
                            posicao.setPosicaoDescobertaAventureiro(true);

                            // The move Lance carries the position as {row, column}, the same order
                            // as getPosicaoAtual, and is sent before any card on the square is
                            // resolved.
                            Lance lance = new Lance();
                            lance.setIsMovimentoAventureiro(true);
                            Object[] newPosicao = new Object[2];
                            newPosicao[0] = linha;
                            newPosicao[1] = coluna;
                            lance.setPosicao(newPosicao);
                            lance.setIsLance(true);
                            atorJogador.enviarJogada(lance);

                            // A square with no card just ends the move; otherwise the card is
                            // resolved below, after the move has been sent.
                            if (posicao.getCarta() != null) {
                                if (posicao.getCarta().getNome().equals("ARMADILHA")) {
                                    String msg = "Você caiu em uma armadilha, ";
                                    // A shield is spent before a life. With neither left, the game
                                    // ends and the shared lanceFimDeJogo is sent.
                                    if (this.aventureiro.aindaPossui("ESCUDO")) {
                                        msg += "e perdeu um escudo";
                                        this.aventureiro.retiraCarta("ESCUDO");
                                    } else if (this.aventureiro.aindaPossui("VIDA")) {
                                        msg += "e perdeu uma vida";
                                        this.aventureiro.retiraCarta("VIDA");
                                    } else {
                                        msg += "e PERDEU o jogo";
                                        atorJogador.avisarPerdedor();
                                        // The shared lanceFimDeJogo is marked and sent here. Its
                                        // other fields are whatever earlier end-of-game messages
                                        // left on it.
                                        lanceFimDeJogo.marcarVencedor();
                                        atorJogador.enviarJogada(lanceFimDeJogo);
                                        toggleButtons(false);
                                        enableActionButtons(false);

                                    }
                                    JOptionPane.showMessageDialog(this, msg);
                                } else if (posicao.getCarta().getNome().equals("MONSTRO")) {
                                    String msg = "Você encontrou um monstro, ";
                                    if (this.aventureiro.aindaPossui("ESCUDO")) {
                                        msg += "e perdeu um escudo";
                                        this.aventureiro.retiraCarta("ESCUDO");
                                    } else if (this.aventureiro.aindaPossui("VIDA")) {
                                        msg += "e perdeu uma vida";
                                        this.aventureiro.retiraCarta("VIDA");
                                    } else {
                                        msg += "e PERDEU o jogo";
                                        atorJogador.avisarPerdedor();
                                        lanceFimDeJogo.marcarVencedor();
                                        atorJogador.enviarJogada(lanceFimDeJogo);
                                        toggleButtons(false);
                                        enableActionButtons(false);
                                    }
                                    JOptionPane.showMessageDialog(this, msg);
                                } else if (posicao.getCarta().getNome().equals("TESOURO")) {
                                    this.showDialog("Você achou o tesouro! é o vencedor");
                                    lanceFimDeJogo.marcarPerdedor();
                                    atorJogador.enviarJogada(lanceFimDeJogo);
                                    toggleButtons(false);
                                    enableActionButtons(false);

                                }
                            }
                            // Cleared only on the matched square, so a click that matches no
                            // position leaves estadoAtual as it was.
                            estadoAtual = "";
                        } else {
                            posicao.setIsAventureiroAqui(false);
                        }
                    }
                } else if (estadoAtual == "TOCHA") {
                    if (this.aventureiro.aindaPossui("TOCHA")) {
                        this.aventureiro.retiraCarta("TOCHA");
                        Lance lance = new Lance();
                        lance.setIsLance(false);
                        atorJogador.enviarJogada(lance);

                        // revela a posição escolhida e as oito vizinhas
                        for (JButton button : this.buttons) {
                            for (Posicao posicao : this.tabuleiro.getPosicao()) {
                                if (button.getText().contains(String.valueOf(posicao.getPosicaoAtual()[1]))
                                        && button.getText().contains(String.valueOf(posicao.getPosicaoAtual()[0]))) {

                                    // These three checks cover the same column: the row above, the
                                    // row below and the clicked cell itself.
                                    if ((int) posicao.getPosicaoAtual()[0] == (linha - 1) && posicao.getPosicaoAtual()[1].equals(coluna)) {
                                        posicao.setPosicaoDescobertaAventureiro(true);
                                    }
                                    if ((int) posicao.getPosicaoAtual()[0] == (linha + 1) && posicao.getPosicaoAtual()[1].equals(coluna)) {
                                        posicao.setPosicaoDescobertaAventureiro(true);
                                    }
                                    if ((int) posicao.getPosicaoAtual()[0] == linha && posicao.getPosicaoAtual()[1].equals(coluna)) {
                                        posicao.setPosicaoDescobertaAventureiro(true);
                                    }

                                    // The column letters A to J. The index of the current column
                                    // gives its left and right neighbours.
                                    String[] colunas = new String[10];
                                    colunas[0] = "A";
                                    colunas[1] = "B";
                                    colunas[2] = "C";
                                    colunas[3] = "D";
                                    colunas[4] = "E";
                                    colunas[5] = "F";
                                    colunas[6] = "G";
                                    colunas[7] = "H";
                                    colunas[8] = "I";
                                    colunas[9] = "J";

                                    // Stays -1 when coluna is not one of A to J; then the
                                    // left-neighbour checks fail and the right-neighbour checks
                                    // compare against column A.
                                    int indexColunaAtual = -1;

                                    for (int i = 0; i < 10; i++) {
                                        if (colunas[i].equals(coluna)) {
                                            indexColunaAtual = i;
                                        }
                                    }

                                    // For a torch on C 4 (index 2) these six checks reveal B 4, D
                                    // 4, B 3, D 5, B 5 and D 3. The index bounds stop column A
                                    // from looking left and column J from looking right.
                                    if (indexColunaAtual > 0 && ((int) posicao.getPosicaoAtual()[0]) == linha && posicao.getPosicaoAtual()[1].equals(colunas[indexColunaAtual - 1])) {
                                        posicao.setPosicaoDescobertaAventureiro(true);
                                    }
                                    if (indexColunaAtual < 9 && ((int) posicao.getPosicaoAtual()[0]) == linha && posicao.getPosicaoAtual()[1].equals(colunas[indexColunaAtual + 1])) {
                                        posicao.setPosicaoDescobertaAventureiro(true);
                                    }
                                    if (indexColunaAtual > 0 && ((int) posicao.getPosicaoAtual()[0]) == linha - 1 && posicao.getPosicaoAtual()[1].equals(colunas[indexColunaAtual - 1])) {
                                        posicao.setPosicaoDescobertaAventureiro(true);
                                    }
                                    if (indexColunaAtual < 9 && ((int) posicao.getPosicaoAtual()[0]) == linha + 1 && posicao.getPosicaoAtual()[1].equals(colunas[indexColunaAtual + 1])) {
                                        posicao.setPosicaoDescobertaAventureiro(true);
                                    }
                                    if (indexColunaAtual > 0 && ((int) posicao.getPosicaoAtual()[0]) == linha + 1 && posicao.getPosicaoAtual()[1].equals(colunas[indexColunaAtual - 1])) {
                                        posicao.setPosicaoDescobertaAventureiro(true);
                                    }
                                    if (indexColunaAtual < 9 && ((int) posicao.getPosicaoAtual()[0]) == linha - 1 && posicao.getPosicaoAtual()[1].equals(colunas[indexColunaAtual + 1])) {
                                        posicao.setPosicaoDescobertaAventureiro(true);
                                    }
                                }
                            }
                        }
                    } else {
                        // Without a torch the mode stays TOCHA, the actions come back on, and the
                        // method returns before the repaint.
                        JOptionPane.showMessageDialog(this, "Você não possui mais uma TOCHA");
                        this.enableActionButtons(true);
                        return;
                    }
                } else if (estadoAtual.equals("ARMADILHA")) {
                    // The card is spent before the target is found. The trap is placed on the
                    // local board and announced in a Lance that carries the card and {row,
                    // column}.
                    if (this.guardiao.aindaPossui("ARMADILHA")) {
                        this.guardiao.retiraCarta("ARMADILHA");
                        for (Posicao posicao : this.tabuleiro.getPosicao()) {
                            if (posicao.getPosicaoAtual()[1].equals(coluna) && (int) posicao.getPosicaoAtual()[0] == linha) {
                                Carta carta = new Carta("ARMADILHA");
                                posicao.setCarta(carta);
                                Lance lance = new Lance();
                                lance.setIsLance(true);
                                lance.setCartaUsada(carta);
                                // Marked as not an adventurer move, unlike the Lance built in the
                                // ANDAR branch.
                                lance.setIsMovimentoAventureiro(false);
                                Object[] newPosicao = new Object[2];
                                newPosicao[0] = linha;
                                newPosicao[1] = coluna;
                                lance.setPosicao(newPosicao);
                                atorJogador.enviarJogada(lance);
                                estadoAtual = "";
                            }
                        }
                    } else {
                        JOptionPane.showMessageDialog(this, "Você não possui mais ARMADILHA");
                        this.enableActionButtons(true);
                        return;
                    }
                } else if (estadoAtual == "MONSTRO") {
                    // Same steps as the trap branch, with a MONSTRO card.
                    if (this.guardiao.aindaPossui("MONSTRO")) {
                        this.guardiao.retiraCarta("MONSTRO");
                        for (Posicao posicao : this.tabuleiro.getPosicao()) {
                            if (posicao.getPosicaoAtual()[1].equals(coluna) && (int) posicao.getPosicaoAtual()[0] == linha) {
                                Carta carta = new Carta("MONSTRO");
                                posicao.setCarta(carta);
                                Lance lance = new Lance();
                                lance.setIsLance(true);
                                lance.setCartaUsada(carta);
                                lance.setIsMovimentoAventureiro(false);
                                Object[] newPosicao = new Object[2];
                                newPosicao[0] = linha;
                                newPosicao[1] = coluna;
                                lance.setPosicao(newPosicao);
                                atorJogador.enviarJogada(lance);
                                estadoAtual = "";
                            }
                        }
                    } else {
                        JOptionPane.showMessageDialog(this, "Você não possui mais MONSTRO");
                        this.enableActionButtons(true);
                        return;
                    }
                } else if (estadoAtual == "POSICIONA_TESOURO") {
                    // Placing the treasure spends no inventory card and has no count check.
                    for (Posicao posicao : this.tabuleiro.getPosicao()) {
                        if (posicao.getPosicaoAtual()[1].equals(coluna) && (int) posicao.getPosicaoAtual()[0] == linha) {
                            Carta carta = new Carta("TESOURO");
                            posicao.setCarta(carta);
                            Lance lance = new Lance();
                            lance.setIsLance(true);
                            lance.setCartaUsada(carta);
                            Object[] newPosicao = new Object[2];
                            newPosicao[0] = linha;
                            newPosicao[1] = coluna;
                            lance.setPosicao(newPosicao);
                            atorJogador.enviarJogada(lance);
                            estadoAtual = "";
                        }
                    }
                } else if (estadoAtual == "REVELADORA") {
                    // The answer comes from the local isAventureiroAqui flag. The Lance sent has
                    // isLance false and carries neither card nor position.
                    if (this.guardiao.aindaPossui("REVELADORA")) {
                        this.guardiao.retiraCarta("REVELADORA");
                        for (Posicao posicao : this.tabuleiro.getPosicao()) {
                            if (posicao.getPosicaoAtual()[1].equals(coluna) && (int) posicao.getPosicaoAtual()[0] == linha) {
                                if (posicao.isIsAventureiroAqui()) {
                                    JOptionPane.showMessageDialog(this, "SORTE! O Aventureiro está na posição escolhida");
                                } else {
                                    JOptionPane.showMessageDialog(this, "O Aventureiro não está nesta posição :/");
                                }
                                Lance lance = new Lance();
                                lance.setIsLance(false);
                                atorJogador.enviarJogada(lance);
                                estadoAtual = "";
                            }
                        }
                    } else {
                        JOptionPane.showMessageDialog(this, "Você não possui mais REVELADORA");
                        this.enableActionButtons(true);
                        return;
                    }
                } else if (estadoAtual.equals("PULAR_VEZ")) {
                    Lance lance = new Lance();
                    lance.setIsLance(false);
                    atorJogador.enviarJogada(lance);
                    estadoAtual = "";
                }
            }
        } else {
            JOptionPane.showMessageDialog(this, "espere o seu adversário jogar!");
        }
        // Runs after every branch that does not return early, so the board colours and card counts
        // follow each action. The action buttons stay off once lanceFimDeJogo has ended the
        // match.
        atualizarTabuleiro();
        atualizaCartas();
        this.enableActionButtons(!lanceFimDeJogo.getPerdedor() && !lanceFimDeJogo.getVencedor());
    }

    public Tabuleiro getTabuleiro() {
        return tabuleiro;
    }

    public void setTabuleiro(Tabuleiro tabuleiro) {
        this.tabuleiro = tabuleiro;
    }

    /**
     * Recolours every grid button from its Posicao. The adventurer sees orange on its own square
     * and grey on cells not yet revealed; a revealed cell is white when empty, brown for a trap,
     * dark red for a monster, dark orange for the treasure and magenta for any other card. The
     * guardian sees every card whether or not it was revealed, and its grid never marks the
     * adventurer.
     */
    public void atualizarTabuleiro() {
        for (JButton button : this.buttons) {
            for (Posicao posicao : this.tabuleiro.getPosicao()) {
                // The nested loops make buttons times positions checks, 10,000 for a 100-cell
                // board.
                if (button.getText().contains(String.valueOf(posicao.getPosicaoAtual()[1]))
                        && button.getText().contains(String.valueOf(posicao.getPosicaoAtual()[0]))) {

                    if (this.tipoJogador == TIPO_JOGADOR.AVENTUREIRO) {
                        if (posicao.isIsAventureiroAqui()) {
                            button.setBackground(Color.ORANGE);
                        } else {
                            if (posicao.isPosicaoDescobertaAventureiro()) {
                                if (posicao.getCarta() != null) {
                                    if (posicao.getCarta().getNome().equals("ARMADILHA")) {
                                        button.setBackground(new Color(139, 69, 19));
                                    } else if (posicao.getCarta().getNome().equals("MONSTRO")) {
                                        button.setBackground(new Color(139, 0, 0));
                                    } else if (posicao.getCarta().getNome().equals("TESOURO")) {
                                        button.setBackground(new Color(255, 140, 0));
                                    } else {
                                        button.setBackground(Color.MAGENTA);
                                    }
                                } else {
                                    button.setBackground(Color.WHITE);
                                }
                            } else {
                                button.setBackground(Color.GRAY);
                            }
                        }
                    } else {
                        if (posicao.getCarta() != null) {
                            if (posicao.getCarta().getNome().equals("ARMADILHA")) {
                                button.setBackground(new Color(139, 69, 19));
                            } else if (posicao.getCarta().getNome().equals("MONSTRO")) {
                                button.setBackground(new Color(139, 0, 0));
                            } else if (posicao.getCarta().getNome().equals("TESOURO")) {
                                button.setBackground(new Color(255, 140, 0));
                            } else {
                                button.setBackground(Color.MAGENTA);
                            }
                        } else {
                            button.setBackground(Color.WHITE);
                        }
                    }
                }
            }
        }
    }

    /**
     * Enables the eight cells around the adventurer's square for a move. It only enables, so cells
     * already on stay on, and it does not enable the current square.
     */
    public void habilitaBtnsAndar() {
        int linha = -1;
        String coluna = null;
        // First pass finds the adventurer's row and column; if more than one square were flagged,
        // the last one in list order wins.
        for (JButton button : this.buttons) {
            for (Posicao posicao : this.tabuleiro.getPosicao()) {
                if (button.getText().contains(String.valueOf(posicao.getPosicaoAtual()[1]))
                        && button.getText().contains(String.valueOf(posicao.getPosicaoAtual()[0]))) {
                    if (posicao.isIsAventureiroAqui()) {
                        linha = (int) posicao.getPosicaoAtual()[0];
                        coluna = (String) posicao.getPosicaoAtual()[1];
                    }
                }
            }
        }
        for (JButton button : this.buttons) {
            for (Posicao posicao : this.tabuleiro.getPosicao()) {
                if (button.getText().contains(String.valueOf(posicao.getPosicaoAtual()[1]))
                        && button.getText().contains(String.valueOf(posicao.getPosicaoAtual()[0]))) {

                    // For an adventurer on E 2 (index 4) these enable E 1 and E 3, and the checks
                    // below enable D 2, F 2, D 1, F 3, D 3 and F 1.
                    if ((int) posicao.getPosicaoAtual()[0] == (linha - 1) && posicao.getPosicaoAtual()[1].equals(coluna)) {
                        button.setEnabled(true);
                    }
                    if ((int) posicao.getPosicaoAtual()[0] == (linha + 1) && posicao.getPosicaoAtual()[1].equals(coluna)) {
                        button.setEnabled(true);
                    }

                    String[] colunas = new String[10];
                    colunas[0] = "A";
                    colunas[1] = "B";
                    colunas[2] = "C";
                    colunas[3] = "D";
                    colunas[4] = "E";
                    colunas[5] = "F";
                    colunas[6] = "G";
                    colunas[7] = "H";
                    colunas[8] = "I";
                    colunas[9] = "J";

                    int indexColunaAtual = -1;
                    for (int i = 0; i < 10; i++) {
                        if (colunas[i].equals(coluna)) {
                            indexColunaAtual = i;
                        }
                    }

                    // Index bounds keep column A from reaching left and column J from reaching
                    // right; a row outside the board simply matches no Posicao.
                    if (indexColunaAtual > 0 && ((int) posicao.getPosicaoAtual()[0]) == linha && posicao.getPosicaoAtual()[1].equals(colunas[indexColunaAtual - 1])) {
                        button.setEnabled(true);
                    }
                    if (indexColunaAtual < 9 && ((int) posicao.getPosicaoAtual()[0]) == linha && posicao.getPosicaoAtual()[1].equals(colunas[indexColunaAtual + 1])) {
                        button.setEnabled(true);
                    }
                    if (indexColunaAtual > 0 && ((int) posicao.getPosicaoAtual()[0]) == linha - 1 && posicao.getPosicaoAtual()[1].equals(colunas[indexColunaAtual - 1])) {
                        button.setEnabled(true);
                    }
                    if (indexColunaAtual < 9 && ((int) posicao.getPosicaoAtual()[0]) == linha + 1 && posicao.getPosicaoAtual()[1].equals(colunas[indexColunaAtual + 1])) {
                        button.setEnabled(true);
                    }
                    if (indexColunaAtual > 0 && ((int) posicao.getPosicaoAtual()[0]) == linha + 1 && posicao.getPosicaoAtual()[1].equals(colunas[indexColunaAtual - 1])) {
                        button.setEnabled(true);
                    }
                    if (indexColunaAtual < 9 && ((int) posicao.getPosicaoAtual()[0]) == linha - 1 && posicao.getPosicaoAtual()[1].equals(colunas[indexColunaAtual + 1])) {
                        button.setEnabled(true);
                    }
                }
            }
        }
    }

    /**
     * actionButtons is null until montarTabuleiro has run.
     */
    public void enableActionButtons(boolean enable) {
        for (JButton actionButton : this.actionButtons) {
            actionButton.setEnabled(enable);
        }
    }

    /**
     * Rebuilds the card panel from the current inventory, so the counts follow the retiraCarta
     * calls made in trataClick. It reads aventureiro or guardiao, so montarTabuleiro must already
     * have created the one for this role.
     */
    public void atualizaCartas() {
        // removeAll drops the old labels first; without it each refresh would add another set on
        // top.
        painelCartas.removeAll();
        painelCartas.revalidate();
        painelCartas.repaint();

        if (this.tipoJogador == TIPO_JOGADOR.AVENTUREIRO) {
            JLabel lbCartas = new JLabel("CARTAS:");
            lbCartas.setSize(150, 50);
            lbCartas.setForeground(Color.white);
            painelCartas.add(lbCartas);
            int qtdeVidas = 0;
            int qtdeEscudos = 0;
            int qtdeTocha = 0;
            for (Carta carta : this.aventureiro.getInventario()) {
                if (carta.getNome().equals("TOCHA")) {
                    qtdeTocha++;
                } else if (carta.getNome().equals("VIDA")) {
                    qtdeVidas++;
                } else if (carta.getNome().equals("ESCUDO")) {
                    qtdeEscudos++;
                }
            }
            JLabel lbVidas = new JLabel(qtdeVidas + " Vidas");
            lbVidas.setSize(150, 20);
            lbVidas.setLocation(0, 50);
            JLabel lbEscudos = new JLabel(qtdeEscudos + " Escudos");
            lbEscudos.setSize(150, 20);
            lbEscudos.setLocation(0, 70);
            JLabel lbTochas = new JLabel(qtdeTocha + " Tochas");
            lbTochas.setSize(150, 20);
            lbTochas.setLocation(0, 90);
            painelCartas.add(lbVidas);
            painelCartas.add(lbEscudos);
            painelCartas.add(lbTochas);
        } else {
            JLabel lbCartas = new JLabel("CARTAS:");
            lbCartas.setSize(150, 50);
            lbCartas.setForeground(Color.white);
            painelCartas.add(lbCartas);
            int qtdeMonstro = 0;
            int qtdeReveladora = 0;
            int qtdeArmadilha = 0;
            // Same count as in montarTabuleiro: only MONSTRO, REVELADORA and ARMADILHA cards are
            // counted.
            for (Carta carta : guardiao.getInventario()) {
                if (carta.getNome().equals("MONSTRO")) {
                    qtdeMonstro++;
                } else if (carta.getNome().equals("REVELADORA")) {
                    qtdeReveladora++;
                } else if (carta.getNome().equals("ARMADILHA")) {
                    qtdeArmadilha++;
                }
            }
            JLabel lbMonstros = new JLabel(qtdeMonstro + " Monstros");
            lbMonstros.setSize(150, 20);
            lbMonstros.setLocation(0, 50);
            JLabel lbReveladoras = new JLabel(qtdeReveladora + " Reveladoras");
            lbReveladoras.setSize(150, 20);
            lbReveladoras.setLocation(0, 70);
            JLabel lbArmadilhas = new JLabel(qtdeArmadilha + " Armadilhas");
            lbArmadilhas.setSize(150, 20);
            lbArmadilhas.setLocation(0, 90);
            painelCartas.add(lbMonstros);
            painelCartas.add(lbReveladoras);
            painelCartas.add(lbArmadilhas);

        }
    }

    /**
     * Created in initComponents, which the constructor runs first; btnDesistir stays hidden until
     * the first trataClick.
     */
    private javax.swing.JButton btnIniciar;
    private javax.swing.JButton btnDesistir;
    private javax.swing.JPanel painelCartas;

}
