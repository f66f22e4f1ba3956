package entidade;

import br.ufsc.inf.leobr.cliente.Jogada;

import java.util.ArrayList;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

@Entity
public class Tabuleiro implements Jogada{

    private static final long serialVersionUID = 1L;
    
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id = 1L;
    
    private ArrayList<Posicao> posicao;

    private boolean verificaTurno = false;
    
    public Tabuleiro(){
        this.posicao = new ArrayList<>();
        inicializaTabuleiro();
    }
    
    public ArrayList<Posicao> getPosicao(){
        return this.posicao;
    }

    /**
     * Builds 100 squares in row order. Each row from 0 to 9 gets columns A to J before the next row
     * starts.
     */
    private void inicializaTabuleiro() {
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
        
        int coluna = 0;
        
        for(int count = 0; count < 100; count++){
            // For example, count 23 gives row 2.
            int linha = count/10;
            // The column letter restarts at each multiple of 10. For example, count 23 gets column
            // index 3, which is "D".
            if(count == 10 || count == 20 || count == 30 || count == 40 || count == 50 || count == 60 || count == 70 || count == 80 || count == 90 || count == 100){
                coluna = 0;
            }
            
            Object[] pos = new Object[2];
            pos[0] = linha;
            pos[1] = colunas[coluna++];
            
            posicao.add(new Posicao(pos));
        }
    }

    
    
}
