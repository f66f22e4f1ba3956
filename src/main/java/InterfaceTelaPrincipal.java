/**
 * Declares callbacks for ending a match, announcing winner and loser, skipping a turn and
 * cancelling.
 */
public interface InterfaceTelaPrincipal {
    public void encerrarJogo();
    public void informaVencedor();
    
    public void pularAVez ();
    public void cancelar ();
    
    public void notificarVencedor ();
    public void notificarPerdedor ();
}
