/*
 * Implements every InterfaceTelaPrincipal callback by throwing UnsupportedOperationException, so
 * calling any of them fails at run time. The class adds only the Serializable marker to the
 * interface and keeps no state.
 */
import java.io.Serializable;

public class InterfaceTelaPrincipalImpl implements InterfaceTelaPrincipal, Serializable{

    @Override
    public void encerrarJogo() {
        throw new UnsupportedOperationException("Not supported yet."); 
    }

    @Override
    public void informaVencedor() {
        throw new UnsupportedOperationException("Not supported yet."); 
    }

    @Override
    public void pularAVez() {
        throw new UnsupportedOperationException("Not supported yet."); 
    }

    @Override
    public void cancelar() {
        throw new UnsupportedOperationException("Not supported yet."); 
    }

    @Override
    public void notificarVencedor() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void notificarPerdedor() {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
