package br.ufsc.inf.leobr.cliente;

import java.io.Serializable;

/**
 * Stand-in for the NetGames client library, which no registry serves: a move that
 * ClienteNetGames sends to the other player of the match.
 */
public interface Jogada extends Serializable {
}
