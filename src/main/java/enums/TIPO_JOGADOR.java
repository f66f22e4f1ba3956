/*
 * The two roles a player picks on the choice screen.
 */
package enums;

public enum TIPO_JOGADOR {
    GUARDIAO,
    AVENTUREIRO
}
