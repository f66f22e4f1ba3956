/*
 * JPA static metamodel for Tabuleiro, giving typed criteria access to its posicao list, id and
 * verificaTurno flag.
 */
package entidade;

import java.util.ArrayList;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Tabuleiro.class)
public class Tabuleiro_ {
    public static volatile SingularAttribute<Tabuleiro,ArrayList> posicao;
    public static volatile SingularAttribute<Tabuleiro,Long> id;
    public static volatile SingularAttribute<Tabuleiro,Boolean> verificaTurno;
}
