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
     * Builds 100 squares in column order. Each column from 0 to 9 gets rows A to J before the next
     * column starts.
     */
    private void inicializaTabuleiro() {
        String[] linhas = new String[10];
        linhas[0] = "A";
        linhas[1] = "B";
        linhas[2] = "C";
        linhas[3] = "D";
        linhas[4] = "E";
        linhas[5] = "F";
        linhas[6] = "G";
        linhas[7] = "H";
        linhas[8] = "I";
        linhas[9] = "J";
        
        int linha = 0;
        
        for(int count = 0; count < 100; count++){
            // Integer division already truncates, so Math.round leaves the value unchanged. For
            // example, count 23 gives column 2.
            int coluna = Math.round(count/10);
            // The row letter restarts at each multiple of 10. For example, count 23 gets row index
            // 3, which is "D".
            if(count == 10 || count == 20 || count == 30 || count == 40 || count == 50 || count == 60 || count == 70 || count == 80 || count == 90 || count == 100){
                linha = 0;
            }
            
            Object[] pos = new Object[2];
            pos[0] = coluna;
            pos[1] = linhas[linha++];
            
            Posicao posicaoAdd = new Posicao(pos);
            
            posicao.add(posicaoAdd);
        }
    }

    
    
}
