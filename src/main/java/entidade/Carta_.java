/*
 * JPA static metamodel for Carta, exposing its nome and id attributes to typed criteria queries.
 */
package entidade;

import javax.persistence.metamodel.SingularAttribute;
import javax.persistence.metamodel.StaticMetamodel;

@StaticMetamodel(Carta.class)
public class Carta_ {
    public static volatile SingularAttribute<Carta, String> nome;
    public static volatile SingularAttribute<Carta, Long> id;
}
