/*
 * Swing internal frame that collects a periodic task set with semaphore-guarded critical sections,
 * typed in or read from a text file, and hands it to a scheduler. The scheduler is an
 * ALG_TopoPrioridade, or its ALG_TrocaPrioridade subtype, picked by the constructor argument.
 * Tasks go into listaDeTarefas and into a lighter TarefaParaComparacao list, and semaphores go
 * both into listaSemaforos and into the scheduler. Each critical section is checked against its
 * task, may lower the semaphore's ceiling value in the scheduler, and is then attached to the
 * task. Finish turns each task's sections into per-semaphore records, registers the tasks, runs
 * the scheduler once and opens the view chosen by the radio buttons.
 */
package source;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.filechooser.FileNameExtensionFilter;

public class GUI_EntradaTarefasTopoPrioridade
                     extends JInternalFrame {
    /**
     * Number used for the next suggested task name; after each use it is post-incremented, so the
     * field always holds the number after the name currently shown.
     */
    int numPeriodicas;
    /**
     * Same role as numPeriodicas, but for the suggested semaphore name ("S" + number).
     */
    int numSemaforos;
    /**
     * Every task accepted so far, in insertion order; retornaTarefa searches it by name, and
     * Finish registers its tasks with the scheduler.
     */
    ArrayList<TarefaComSemaforo> listaDeTarefas;
    /**
     * Local copy of the semaphores also given to topoPrioridadeAlg. Name checks
     * (getNomesSemaforos) read this list, while ceiling updates (setTopoSemaforo) read the
     * scheduler's own list, so both must get every semaphore.
     */
    ArrayList<Semaforo> listaSemaforos;
    /**
     * Name, arrival and load of each accepted task, passed only to the practice and quiz views
     * when Finish runs.
     */
    ArrayList<TarefaParaComparacao> tarefas = new ArrayList<TarefaParaComparacao>();
    /**
     * Scheduler that receives semaphores as they are added and tasks only when Finish runs; its
     * results feed every output view.
     */
    ALG_TopoPrioridade topoPrioridadeAlg;
    String algoritmo; //"Priority Ceiling" ou "Priority Exchange"
    
    /**
     * Holds the four view options so that exactly one is selected; graph plotting is selected by
     * the constructor.
     */
    ButtonGroup radioGroup;
    private JButton btOpenFile;
    private JButton btCancelar;
    private JButton btFinalizar;
    private JButton btInserirSemaforo;
    private JButton btInserirSemaforoNaTarefa;
    private JButton btInserirTarefa;
    private JComboBox cbNomeSemaforoUsado;
    private JComboBox cbNomeTarefaSemaforo;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JScrollPane jScrollPane1;
    private JRadioButton rbAnalisarNoFinal;
    private JRadioButton rbModoAprendizado;
    private JRadioButton rbModoTeste;
    private JRadioButton rbPlotarGrafico;
    private JTextArea taSaidaTexto;
    private JTextField tfCRC;
    private JTextField tfCarga;
    private JTextField tfChegada;
    private JTextField tfIRC;
    private JTextField tfNomeSemaforo;
    private JTextField tfNomeTarefa;
    private JTextField tfPeriodo;
    private JTextField tfPrioridade;
    
    
    public GUI_EntradaTarefasTopoPrioridade()
    {
        // With no argument the frame runs Priority Ceiling.
        this("Priority Ceiling");
    }

    /** Any name other than "Priority Exchange" runs Priority Ceiling. */
    public GUI_EntradaTarefasTopoPrioridade(String alg)
    {
        
        // initComponents must run first, because the lines below write into the text fields and
        // radio buttons it creates; its own title is then replaced by setTitle(alg).
        initComponents();
        algoritmo = alg;
        setTitle(alg);
        // Only the exact string "Priority Exchange" (case-sensitive) selects the exchange variant;
        // the variable's static type lets both be used through the same calls.
        if (alg.equals("Priority Exchange")) topoPrioridadeAlg = new ALG_TrocaPrioridade();
        else topoPrioridadeAlg = new ALG_TopoPrioridade();
        listaDeTarefas = new ArrayList<TarefaComSemaforo>();
        listaSemaforos = new ArrayList<Semaforo>();
        numPeriodicas = 1;
        // Shows "T1" and leaves the counter at 2, ready for the next task.
        tfNomeTarefa.setText("T" + numPeriodicas++);
        numSemaforos = 1;
        // Shows "S1" and leaves the counter at 2, ready for the next semaphore.
        tfNomeSemaforo.setText("S" + numSemaforos++);
        
        radioGroup = new ButtonGroup();
        radioGroup.add(rbAnalisarNoFinal);
        radioGroup.add(rbModoAprendizado);
        radioGroup.add(rbModoTeste);
        radioGroup.add(rbPlotarGrafico);
        rbPlotarGrafico.setSelected(true);
    
    
    }//construtor
    
    /**
     * Records an already validated task: it stores it, logs it, offers its name in the
     * critical-section task combo, suggests the next name and clears the numeric fields. Callers
     * must run verificaEntradaTarefa first, because nothing here checks the values.
     */
    public void insereDadosTarefa(String nomeTarefa, float cargaTarefa, float chegadaTarefa,  int prioridade, float periodo)
    {
        TarefaComSemaforo tarefa = new TarefaComSemaforo(nomeTarefa,cargaTarefa,periodo,chegadaTarefa,prioridade);
        listaDeTarefas.add(tarefa);
        taSaidaTexto.append("(" + nomeTarefa + ", L=" + cargaTarefa + ", Arr=" + chegadaTarefa + ", Pri=" + prioridade + ", P=" + periodo + ")\n");
        cbNomeTarefaSemaforo.addItem(nomeTarefa);
        // The name field is not cleared by limpaCamposTarefa, so it is overwritten here with the
        // next suggestion (e.g. after "T1" is inserted it shows "T2").
        tfNomeTarefa.setText("T" + numPeriodicas++);
        limpaCamposTarefa();
    }//ENDMETHOD
    
    /**
     * Accepts a task only if load and arrival are non-negative, priority and period are positive
     * and the period is at least the load. Example: load 3, period 2 gives false; load 2, period
     * 2, priority 1, arrival 0 gives true. Zero load passes.
     */
    public boolean verificaEntradaTarefa(float carga, float chegada, float prioridade, float periodo)
    {
        if(carga>=0 && chegada>=0 && prioridade>0 && periodo>0 && periodo >= carga)
            return true;
        
        return false;
    }
    
    /**
     * Scans the whole list without stopping, so if two semaphores share a name the later one is
     * returned; returns null when no name matches.
     */
    public Semaforo procuraSemaforo(String nome)
    {
        Semaforo procurado = null;
        Iterator<Semaforo> ite = listaSemaforos.iterator();
        while(ite.hasNext())
        {
            Semaforo aux = ite.next();
            if(aux.getNomeSemaforo().compareTo(nome)==0)
            {
                procurado = aux;
            }
        }
        return procurado;
    }//ENDMETHOD
    
    
    /**
     * Checks a new critical section (load crc starting at offset irc) against task tarefa and the
     * sections it already holds, showing a dialog for the first rule broken. The section must have
     * positive load and a non-negative start, must fit inside the task's load, and must not start
     * or end at the same instant as an existing one. Example: task load 5 with a section (crc 2,
     * irc 0); a new (crc 3, irc 2) passes and ends at 5, while (crc 4, irc 1) fails because 2 + 4
     * > 5.
     */
    public boolean verificaEntradaSemaforoDaTarefa(float crc,float irc,TarefaComSemaforo tarefa)
    {
        if(crc<=0 || irc<0){
        JOptionPane.showMessageDialog(null,"Invalid negative values");
        return false;
        }
        
        if(crc>tarefa.getCarga()){
        JOptionPane.showMessageDialog(null,"Load inside CS can't be greater than task's load");
        return false;
        }
        
        
        // Start plus load must stay within the task's load, e.g. irc 3 with crc 3 fails for a task
        // of load 5.
        if(crc + irc > tarefa.getCarga())
        {
        JOptionPane.showMessageDialog(null,"Error: inserted CS is greater than task ");
        return false;
        }
        
        ArrayList<EstruturaSemaforo> lis = tarefa.getSemaforosUsados();
        Iterator i= lis.iterator();
        
        // Running sum of the loads of the sections already attached, checked together with the new
        // load on each step.
        float cargaAcumulada=0;
        boolean retorno = true;
        
        while(i.hasNext())
        {
            EstruturaSemaforo estruTemp=(EstruturaSemaforo) i.next();
            
            float ircExistente = estruTemp.getIRC();
            float crcExistente = estruTemp.getCRC();
            cargaAcumulada += crcExistente;
            
                // The sum is checked after each existing section is added, so the cut is made as
                // soon as the prefix sum plus crc exceeds the task load; the break leaves the
                // remaining sections unchecked because the answer is already false.
                if(crc + cargaAcumulada>tarefa.getCarga() || cargaAcumulada > tarefa.getCarga()){
                JOptionPane.showMessageDialog(null,"Error: sum of CSs are greater than task's load ");
                retorno=false;
                break;
                }
   
                // Exact float equality, so starts of 1.0 and 1.0 clash but 1.0 and 1.0001 do not.
                if(irc == ircExistente)
               {
               JOptionPane.showMessageDialog(null,"Error: two CS cannot start at the same instant in a given task!");
               retorno = false;
               break;
               }
               // Ends are compared as start plus load, e.g. (irc 0, crc 3) and (irc 1, crc 2) both
               // end at 3 and are rejected.
               if((irc + crc)== (ircExistente + crcExistente))
               {
               JOptionPane.showMessageDialog(null,"Error: two CS cannot finish at the same instant in a given task!");
               retorno = false;
               break;
               }
        }//while
    
      return retorno;
    }
    
    /**
     * Clears load, arrival, priority and period but leaves the task name field untouched.
     */
    public void limpaCamposTarefa()
    {
        tfCarga.setText("");
        tfChegada.setText("");
        tfPrioridade.setText("");
        tfPeriodo.setText("");
    }//ENDMETHOD
    
    /**
     * Clears only the two numeric fields; the task and semaphore combos keep their selection for
     * the next section.
     */
    public void limpaCamposRC()
    {
        tfCRC.setText("");
        tfIRC.setText("");
    }//ENDMETHOD
    
    
    /**
     * Gives the task one execution record per distinct semaphore name among its critical sections.
     * An empty list adds none, and a single section adds its name directly. Called once per task
     * by Finish, so calling it again on the same task would add the records a second time.
     */
    public void inicializaRegistrosRC(TarefaComSemaforo tarefa)
    {
        ArrayList<EstruturaSemaforo> semaforosEntrada = tarefa.getSemaforosUsados();
        
        
        //CASO 1: Lista vazia nao gera registros
        if(!semaforosEntrada.isEmpty()){
            //CASO 2: Seção crítica detectada
            //Caso 2.1: se lista de semCRC contem somente 1 elemento
                if(semaforosEntrada.size()==1)
                    tarefa.addRegistroDeExecucaoDaRC(semaforosEntrada.get(0).getNomeSemaforo());
                //case 2.2, tamanho > 1
                else{
                     // Names are collected in the task's list order, duplicates included, before
                     // being reduced below.
                     ArrayList<String> nomes = new ArrayList<String>(semaforosEntrada.size());
                     Iterator<EstruturaSemaforo> iterador = semaforosEntrada.iterator();
                     
                     
                     //adicionar na arraylist de String 1 vez cada nome de semaforo, pois a RC é do tipo sequencial (Duas ou mais SC's nao acessam o mesmo semaforo ao mesmo tempo)
                     //exemplo c1x(a)
                     //        c2xc3y(a,b)
                     //neste caso só adiciono 1 registro para o a, senao iria duplicar manipulação
                     
                     while(iterador.hasNext())
                     {
                         EstruturaSemaforo semTemp = iterador.next();
                         nomes.add(semTemp.getNomeSemaforo());
                     }//while
                     //REMOVER TODOS DUPLICADOS DA ARRAY DE STRING
                     Iterator<String> itera = nomes.iterator();
                     while(itera.hasNext())
                     {
                         String nomeSemaforo = itera.next();
                         // Each name is removed before the check, so it is recorded only when no
                         // later copy remains, which leaves one record per name in order of last
                         // occurrence. Example: [a, b, a] skips the first a, then records b and a.
                         itera.remove();
                           if(!nomes.contains(nomeSemaforo))
                           {
                           tarefa.addRegistroDeExecucaoDaRC(nomeSemaforo);
                           }
                     }//while
                }//else                
        }//PRIMEIRO IF
        
    }//ENDMETHOD
    
    /**
     * Lowers a semaphore's ceiling to the task's priority when that priority number is smaller
     * than the current ceiling, treating a smaller number as a higher priority. Example: ceiling 3
     * and a task of priority 1 make the ceiling 1, while a task of priority 5 leaves it at 3.
     * Reads the scheduler's semaphore list, not listaSemaforos.
     */
    private void setTopoSemaforo(TarefaComSemaforo tarefaInserida, String nomeSemaforo) {
        ArrayList<Semaforo> semaforoz = topoPrioridadeAlg.getSemaforosUsados();

        //Procurar semaforo com o nome especificado para poder fazer manipulação sobre seu topo
        Iterator<Semaforo> iterador = semaforoz.iterator();
        while (iterador.hasNext()) {
            Semaforo semTempo = iterador.next();
            //ok, achei o semaforo, vamos ver entao se o topo do mesmo precisa ser alterado (se maior)
            if (semTempo.getNomeSemaforo().equals(nomeSemaforo)) {
                //pegar a prioridade do topo atual
                int topo = semTempo.getPrioridadeTopo();
                //ENFIM setar o topo se a prioridade da tarefa inserida for maior
                if (tarefaInserida.getPrioridade() < topo) {
                    // The loop stops only after an update; when no update is made it keeps
                    // scanning, so a later semaphore with the same name can still be lowered.
                    semTempo.setTopo(tarefaInserida.getPrioridade());
                    //break do iterador de semaforos
                    break;
                }//if
            }//if
        }//while
    }//ENDMETHOD
    
    /**
     * Names of listaSemaforos in insertion order, rebuilt on each call; used to check names read
     * from a file and as the semaphore labels for the graph view.
     */
    private ArrayList<String> getNomesSemaforos()
    {
        ArrayList<String> nomes = new ArrayList<String>();
        
        Iterator itex = listaSemaforos.iterator();
        while(itex.hasNext())
        {
            Semaforo semTempo = (Semaforo) itex.next();
            nomes.add(semTempo.getNomeSemaforo());
        }
        return nomes;
    }//ENDMETHOD
    
    /**
     * Returns the first task whose name equals nome, or null when none does; nome must be non-null
     * because equals is called on it.
     */
    public TarefaComSemaforo retornaTarefa(String nome)
    {
        //este metodo PODE retornar null
        
        TarefaComSemaforo retorno = null;
        Iterator it = listaDeTarefas.iterator();
        
        while(it.hasNext())
        {
            TarefaComSemaforo tar = (TarefaComSemaforo) it.next();
            if(nome.equals(tar.getNome()))
            {
             retorno = tar;
             break;
            }
        }//while
        
        return retorno;
    }//ENDMETHOD
    
    /**
     * Orders critical sections by ascending start offset (IRC); used to sort a task's sections
     * before checking how neighbouring sections chain.
     */
    class Newcomparator implements Comparator{
    public int compare(Object o1, Object o2)
     {
      EstruturaSemaforo t1=(EstruturaSemaforo)o1;
      EstruturaSemaforo t2=(EstruturaSemaforo)o2;

      return (t1.getIRC()<t2.getIRC()?-1:1); //Crescente
     }//compare
    }//class comparator

    
    
    
    /**
     * Checks how the critical sections of a task chain together and returns false for a task
     * without the semaphore flag. One section passes, and two pass unless EstruturaSemaforo.equals
     * reports them equal. With three or more, each window of three consecutive sections whose
     * first and third use the same semaphore must be back to back: the middle one starts where the
     * first ends and the third starts where the middle ends. A flagged task with no sections gives
     * false.
     */
    public boolean verificarEntradaRC(TarefaComSemaforo tarefa)
    {
        boolean retorno=false;
        if(tarefa.getTemSemaforo())
        {
            ArrayList<EstruturaSemaforo> listaRC = tarefa.getSemaforosUsados();
            //abaixo 4 casos
            
            //caso 1 - n=1
            if(listaRC.size()==1)
                retorno = true;
            
            //caso 2 - n=2
            if(listaRC.size()==2)
            {
                //nunca pode ter nome de semaforo ou nome de requisições iguais
                if(listaRC.get(0).equals(listaRC.get(1)))
                    retorno=false;
                else
                    retorno=true;
            }
            
            //caso 3 - n>2
            if(listaRC.size()>2)
            {
                // Sorts the list returned by getSemaforosUsados, so the windows below compare
                // sections in order of start time.
                Collections.sort(listaRC,new Newcomparator());
                //ppronto, agora verificar propriedade de 1,3 , 2,4 etc
                //se 1 = 3 -> entao 2 != 1 && 2 != 3     , outra chance 2 > (1 e 3) mas nao eh o padrão
                
                //nao vou usar a arraylist, criar um vetor de EstruturaSemaforos...
                EstruturaSemaforo[] vetor = new EstruturaSemaforo[listaRC.size()];
                // Copies the sorted list into an array so the windows can be read by index.
                int r=0;
                Iterator itc = listaRC.iterator();
                while(itc.hasNext())
                {
                    vetor[r] = (EstruturaSemaforo) itc.next();
                    r++;
                }
                
                retorno=true;
                int indice;
                float fimFirstRC;
                float fimSecondRC;
                // Windows run from index 0 to length-3. Each window whose outer names match
                // overwrites retorno, so the last such window decides; windows with different
                // outer names leave it as it was.
                for(indice = 0; indice < vetor.length-2; indice++)
                {
                    if(vetor[indice].getNomeSemaforo().equals(vetor[indice+2].getNomeSemaforo()))
                    {
                        // Example: a(irc 0, crc 2), b(irc 2, crc 1), a(irc 3, crc 1): the first
                        // ends at 2 where b starts, b ends at 3 where the second a starts, so the
                        // window passes.
                        fimFirstRC = vetor[indice].getIRC() + vetor[indice].getCRC();
                        fimSecondRC = vetor[indice+1].getIRC() + vetor[indice+1].getCRC();

                        //  | indice | 
                        //          | indice + 1 |
                        //                     | indice + 2 |
                        
                        //condição de sucesso
                        if( vetor[indice+1].getIRC()==fimFirstRC &&
                            vetor[indice+2].getIRC()==fimSecondRC )
                            retorno=true;
                        else
                            retorno=false;
                    }//if
                }//for
                
                return retorno;
            }//if
            
        }
        
        return retorno;
    }//ENDMETHOD
    
    
    
    /**
     * Builds and lays out the six panels: task fields, semaphore name, critical-section entry,
     * view options, the Open/Finish/Cancel buttons and the text log. Action listeners only forward
     * to the handler methods below; the title set here is replaced by the constructor.
     */
    private void initComponents() {

        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        tfChegada = new JTextField();
        jLabel2 = new JLabel();
        tfCarga = new JTextField();
        jLabel3 = new JLabel();
        btInserirTarefa = new JButton();
        tfNomeTarefa = new JTextField();
        tfPrioridade = new JTextField();
        jLabel9 = new JLabel();
        tfPeriodo = new JTextField();
        jLabel10 = new JLabel();
        jPanel2 = new JPanel();
        jLabel4 = new JLabel();
        btInserirSemaforo = new JButton();
        tfNomeSemaforo = new JTextField();
        jPanel3 = new JPanel();
        cbNomeTarefaSemaforo = new JComboBox<Object>();
        jLabel5 = new JLabel();
        cbNomeSemaforoUsado = new JComboBox<Object>();
        jLabel6 = new JLabel();
        tfCRC = new JTextField();
        jLabel7 = new JLabel();
        tfIRC = new JTextField();
        jLabel8 = new JLabel();
        btInserirSemaforoNaTarefa = new JButton();
        jPanel5 = new JPanel();
        rbPlotarGrafico = new JRadioButton();
        rbAnalisarNoFinal = new JRadioButton();
        rbModoAprendizado = new JRadioButton();
        rbModoTeste = new JRadioButton();
        jPanel4 = new JPanel();
        btOpenFile = new JButton();
        btFinalizar = new JButton();
        btCancelar = new JButton();
        jPanel6 = new JPanel();
        jScrollPane1 = new JScrollPane();
        taSaidaTexto = new JTextArea();

        // Temporary title; the constructor replaces it with the algorithm name.
        setTitle("Task input - Priority Ceiling");

        jPanel1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Task"));

        jLabel1.setText("Task");

        jLabel2.setText("Arrival");

        jLabel3.setText("Task load");

        btInserirTarefa.setText("Insert task");
        btInserirTarefa.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
             
                btInserirTarefaActionPerformed(evt);
            }
        });

        jLabel9.setText("Priority");

        // Pressing Enter in the period field reaches a handler with an empty body, so it does not
        // insert the task.
        tfPeriodo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                
                tfPeriodoActionPerformed(evt);
            }
        });

        jLabel10.setText("Period");

        // Task panel: text fields in one column with their labels beside them, one row per field,
        // and the insert button below.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                            .addComponent(tfNomeTarefa, GroupLayout.DEFAULT_SIZE, 75, Short.MAX_VALUE)
                            .addComponent(tfChegada, GroupLayout.DEFAULT_SIZE, 75, Short.MAX_VALUE)
                            .addComponent(tfCarga, GroupLayout.DEFAULT_SIZE, 75, Short.MAX_VALUE)
                            .addComponent(tfPrioridade, GroupLayout.DEFAULT_SIZE, 75, Short.MAX_VALUE)
                            .addComponent(tfPeriodo, GroupLayout.DEFAULT_SIZE, 75, Short.MAX_VALUE))
                        .addPreferredGap(ComponentPlacement.UNRELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(Alignment.LEADING)
                            .addComponent(jLabel2)
                            .addComponent(jLabel1)
                            .addComponent(jLabel3)
                            .addComponent(jLabel9)
                            .addComponent(jLabel10))
                        .addGap(31, 31, 31))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(btInserirTarefa, GroupLayout.PREFERRED_SIZE, 117, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(63, Short.MAX_VALUE))))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(tfNomeTarefa, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(tfChegada, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(tfCarga, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel3))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(tfPrioridade, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel9))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(tfPeriodo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel10))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(btInserirTarefa)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jPanel2.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Semaphores"));

        jLabel4.setText("Semaphore");

        btInserirSemaforo.setText("Insert Semaphore");
        btInserirSemaforo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btInserirSemaforoActionPerformed(evt);
            }
        });

        // Semaphore panel: name field with its label, and the insert button stretched across
        // beneath them.
        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.TRAILING, false)
                    .addComponent(btInserirSemaforo, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(Alignment.LEADING, jPanel2Layout.createSequentialGroup()
                        .addComponent(tfNomeSemaforo, GroupLayout.PREFERRED_SIZE, 66, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.UNRELATED)
                        .addComponent(jLabel4)))
                .addContainerGap(58, Short.MAX_VALUE))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGroup(jPanel2Layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(tfNomeSemaforo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel4))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(btInserirSemaforo)
                .addContainerGap())
        );

        jPanel3.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Task's Semaphore"));

        jLabel5.setText("Task");

        jLabel6.setText("Semaphore");

        jLabel7.setText("Critical Section Load");

        jLabel8.setText("Time of CS entrance");

        btInserirSemaforoNaTarefa.setText("Insert");
        btInserirSemaforoNaTarefa.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
              
                btInserirSemaforoNaTarefaActionPerformed(evt);
            }
        });

        // Critical-section panel: task and semaphore combos, then the load and start fields, each
        // with its label, then the insert button.
        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel3Layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(jPanel3Layout.createSequentialGroup()
                        .addGroup(jPanel3Layout.createParallelGroup(Alignment.LEADING)
                            .addComponent(cbNomeTarefaSemaforo, GroupLayout.PREFERRED_SIZE, 71, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cbNomeSemaforoUsado, 0, 71, Short.MAX_VALUE))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(jPanel3Layout.createParallelGroup(Alignment.LEADING)
                            .addComponent(jLabel6, GroupLayout.PREFERRED_SIZE, 86, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel5))
                        .addGap(43, 43, 43))
                    .addGroup(jPanel3Layout.createSequentialGroup()
                        .addComponent(tfCRC, GroupLayout.DEFAULT_SIZE, 71, Short.MAX_VALUE)
                        .addGap(5, 5, 5)
                        .addComponent(jLabel7))
                    .addGroup(jPanel3Layout.createSequentialGroup()
                        .addComponent(tfIRC, GroupLayout.DEFAULT_SIZE, 71, Short.MAX_VALUE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(jLabel8))
                    .addComponent(btInserirSemaforoNaTarefa, GroupLayout.PREFERRED_SIZE, 112, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addGroup(jPanel3Layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(cbNomeTarefaSemaforo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel5))
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(jPanel3Layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(cbNomeSemaforoUsado, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel6))
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(jPanel3Layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(tfCRC, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel7))
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(jPanel3Layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(tfIRC, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel8))
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(btInserirSemaforoNaTarefa)
                .addContainerGap(17, Short.MAX_VALUE))
        );

        jPanel5.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Options"));

        rbPlotarGrafico.setText("Graph plotting");

        rbAnalisarNoFinal.setText("Statistics");

        rbModoAprendizado.setText("Practice Mode");

        rbModoTeste.setText("Quizz Mode");

        // The four view options stacked vertically; the ButtonGroup built in the constructor lets
        // only one be chosen.
        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel5Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel5Layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(rbPlotarGrafico)
                    .addComponent(rbAnalisarNoFinal)
                    .addComponent(rbModoAprendizado)
                    .addComponent(rbModoTeste))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel5Layout.createSequentialGroup()
                .addComponent(rbPlotarGrafico)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(rbAnalisarNoFinal)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(rbModoAprendizado)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(rbModoTeste)
                .addContainerGap(49, Short.MAX_VALUE))
        );

        jPanel4.setBorder(BorderFactory.createEtchedBorder());

        btOpenFile.setText("Open File");
        btOpenFile.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btOpenFileActionPerformed(evt);
            }
        });

        btFinalizar.setText("Finish");
        btFinalizar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btFinalizarActionPerformed(evt);
            }
        });

        btCancelar.setText("Cancel");
        btCancelar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btCancelarActionPerformed(evt);
            }
        });

        // Open File, Finish and Cancel in a single row with fixed gaps.
        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addGap(5, 5, 5)
                .addComponent(btOpenFile)
                .addGap(10, 10, 10)
                .addComponent(btFinalizar)
                .addGap(10, 10, 10)
                .addComponent(btCancelar)
                .addContainerGap(10, Short.MAX_VALUE))
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addGap(21, 21, 21)
                .addGroup(jPanel4Layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(btOpenFile)
                    .addComponent(btFinalizar)
                    .addComponent(btCancelar))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jPanel6.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Registry"));

        taSaidaTexto.setColumns(20);
        taSaidaTexto.setRows(5);
        jScrollPane1.setViewportView(taSaidaTexto);

        // The log text area sits in a scroll pane that takes all the panel's free space.
        GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(
            jPanel6Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(jPanel6Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 339, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanel6Layout.setVerticalGroup(
            jPanel6Layout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, jPanel6Layout.createSequentialGroup()
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 114, Short.MAX_VALUE)
                .addContainerGap())
        );

        // Left column holds the task, semaphore and button panels; right column holds the
        // critical-section and options panels side by side with the log below them.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.TRAILING)
                    .addComponent(jPanel1, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel2, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addComponent(jPanel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Top row aligns the task, critical-section and options panels; bottom row puts the
        // semaphore panel above the buttons, beside the log.
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.TRAILING)
                    .addGroup(layout.createParallelGroup(Alignment.TRAILING, false)
                        .addComponent(jPanel3, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jPanel1, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addComponent(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.LEADING, false)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addComponent(jPanel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Sizes the frame to the preferred sizes computed from the layouts above.
        pack();
    }

    /**
     * Inserts a typed task only if all five fields are non-empty and verificaEntradaTarefa accepts
     * the parsed values. On rejection the numeric fields are cleared and a dialog is shown, while
     * the name field keeps its text.
     */
    private void btInserirTarefaActionPerformed(ActionEvent evt) {                                                
        // Inserir tarefa , adicionar a taSaidaTexto
        if(!tfNomeTarefa.getText().isEmpty() && !tfCarga.getText().isEmpty() && !tfChegada.getText().isEmpty() && !tfPrioridade.getText().isEmpty() && !tfPeriodo.getText().isEmpty())
        {//if
            String nomeTarefa= tfNomeTarefa.getText();
            float carga = Float.parseFloat(tfCarga.getText());
            float chegada = Float.parseFloat(tfChegada.getText() );
            // Priority is read as an integer, so a value such as "1.5" cannot be used here even
            // though the load, arrival and period accept decimals.
            int prioridade = Integer.parseInt(tfPrioridade.getText());
            float periodo = Float.parseFloat(tfPeriodo.getText());
            
            //verificar se entrada é valida
            boolean entradaValida = verificaEntradaTarefa(carga, chegada, prioridade, periodo);
            
            if(entradaValida)
            {
                insereDadosTarefa(nomeTarefa, carga, chegada, prioridade, periodo);
                // Also kept in the comparison list for the practice and quiz views; it carries
                // name, arrival and load.
                TarefaParaComparacao tarx = new TarefaParaComparacao(nomeTarefa,chegada,0,carga);
                tarefas.add(tarx);
            }
            else
            {
            //Limpar campos
            limpaCamposTarefa();
            JOptionPane.showMessageDialog(null,"Invalid input, try again");
            }
        }//if nao null
        
        else{
        //Limpar campos
        limpaCamposTarefa();
        JOptionPane.showMessageDialog(null,"Invalid Null input, try again");    
            }
        
    }//ENDEVENT  

    private void tfPeriodoActionPerformed(ActionEvent evt) {                                          
    }                                         

    /**
     * Creates a semaphore from the name field and registers it in both the local list and the
     * scheduler, then offers it in the critical-section combo. The name is not checked, so an
     * empty or repeated name is accepted as typed.
     */
    private void btInserirSemaforoActionPerformed(ActionEvent evt) {                                                  
        // inserir semaforo
        Semaforo sem = new Semaforo(tfNomeSemaforo.getText());
        listaSemaforos.add(sem);
        topoPrioridadeAlg.inserirSemaforo(sem);
        taSaidaTexto.append("Semaphore added " + tfNomeSemaforo.getText() + "\n");
        cbNomeSemaforoUsado.addItem(tfNomeSemaforo.getText());
        // Suggests the next name, e.g. "S2" after "S1".
        tfNomeSemaforo.setText("S" + numSemaforos++);
    }                                                 

    /**
     * Attaches a critical section, made of the selected semaphore, the load in tfCRC and the start
     * in tfIRC, to the selected task. The section must pass verificaEntradaSemaforoDaTarefa first.
     * The fields are cleared on every outcome except "task not found", where they stay for another
     * try.
     */
    private void btInserirSemaforoNaTarefaActionPerformed(ActionEvent evt) {                                                          
    
    EstruturaSemaforo semaforoDaTarefa = new EstruturaSemaforo();
    
    //COLOCAR CR e IR em outra class depois
    // With no task added yet the name is "null", which no task has.
    String nomeTarefa = String.valueOf(cbNomeTarefaSemaforo.getSelectedItem());
    
    // The selected semaphore must not be null; the task combo is checked only later through the
    // name lookup.
    if(!tfCRC.getText().isEmpty() && !tfIRC.getText().isEmpty() && cbNomeSemaforoUsado.getSelectedItem() != null) 
    {
     float cargaRC = Float.parseFloat(tfCRC.getText());
     float inicioRC = Float.parseFloat(tfIRC.getText());
     
     
     //encontrar a tarefa
      TarefaComSemaforo tarefaUsada = retornaTarefa(nomeTarefa);
      //CASO 1: Tarefa nao encontrada
          if(tarefaUsada == null)
          {
              JOptionPane.showMessageDialog(null,"Error, task not found");
          }//ENDIF
          else
          {
            if(verificaEntradaSemaforoDaTarefa(cargaRC, inicioRC, tarefaUsada))
            {
                // Ceiling update happens only after validation, so a rejected section never
                // changes a semaphore's ceiling.
                String nomeSemaf = cbNomeSemaforoUsado.getSelectedItem().toString();
                
                //verifica topo
                setTopoSemaforo(tarefaUsada,nomeSemaf);
                
                semaforoDaTarefa.setNomeSemaforo(nomeSemaf);
                // Reparses the same field text already read into cargaRC and inicioRC, so the
                // stored values equal those validated.
                semaforoDaTarefa.setCRC(Float.parseFloat(tfCRC.getText()));
                semaforoDaTarefa.setIRC(Float.parseFloat(tfIRC.getText()));
              
                tarefaUsada.adicionarSemaforo(semaforoDaTarefa);
                // Marks the task as using semaphores, which verificarEntradaRC requires before it
                // checks anything.
                tarefaUsada.setTemSemaforo(true);
                //Adicionar a GUI a mensagem
                taSaidaTexto.append("(CS added to " + nomeTarefa + ", Sem " + semaforoDaTarefa.getNomeSemaforo() + ", CRC " + cargaRC + ", IRC " + inicioRC + ")\n");
                //Limpar campos
                limpaCamposRC();
                
            }
            else
            {
                //Limpar campos
                limpaCamposRC();
            }
          }//else     
      
    }//if de campos de entrada nao nulos
    else{
        //Limpar campos
        limpaCamposRC();   
        JOptionPane.showMessageDialog(null,"Invalid Null input, try again");    
    }
    
    }//ENDEVENT            

    /**
     * Loads semaphores, tasks and critical sections from a comma-separated text file chosen by the
     * user. The first line lists semaphore names. Each later line with more than four fields is a
     * task, and any other line is a critical section of an earlier task. Everything read before an
     * error stays applied, because lines are processed one by one.
     */
    private void abrirArquivo()
	  {
		  String linha = null, fieldTemp = null, nomeTarefa, nomeSemaf;

		  int numTokens, prioridade;

		  float carga, chegada, periodo;

		  // Only files with the "txt" extension are offered, since the accept-all filter is turned
		  // off below.
		  FileNameExtensionFilter filter = new FileNameExtensionFilter("VelbeDor input files", "txt");

	      JFileChooser	fileChooser = new JFileChooser();
	      fileChooser.addChoosableFileFilter(filter);
	      fileChooser.setAcceptAllFileFilterUsed(false);
	      int escolha = fileChooser.showDialog(fileChooser,"Open");
	      // Only Cancel returns early; an approved choice continues to read the selected file.
	      if(escolha==JFileChooser.CANCEL_OPTION )  // Caso o usuário cancele a operação
	        return;
	      
		  String caminhoArquivo = fileChooser.getSelectedFile().getPath();

		  try
		  {
			  // An empty file leaves linha null, which makes the StringTokenizer below throw
			  // inside the try, so the user sees the generic parse-error dialog.
			  BufferedReader reader = new BufferedReader(new FileReader(caminhoArquivo));

			  // 1ª linha: nomes dos semaforos separados por virgula
			  linha = reader.readLine();
			  // Each token becomes a semaphore name exactly as written, spaces included, so "S1,
			  // S2" creates "S1" and " S2".
			  StringTokenizer tokens = new StringTokenizer(linha, ",");
			  numTokens = tokens.countTokens(); //Total de tokens da string

			  while(numTokens > 0) 
			  {	
				  fieldTemp = tokens.nextToken(); //Pega o proximo token da string
				  nomeSemaf = fieldTemp;

				  Semaforo sem = new Semaforo(nomeSemaf);
				  listaSemaforos.add(sem);
				  // Registered in both the local list and the scheduler, like the Insert Semaphore
				  // button does.
				  topoPrioridadeAlg.inserirSemaforo(sem);
				  taSaidaTexto.append("Semaphore added " + nomeSemaf + "\n");
				  cbNomeSemaforoUsado.addItem(nomeSemaf);
				  numTokens--; //Decrementa o total de tokens
			  }

			  // Every later line is either a task or a critical section, told apart only by its
			  // number of comma-separated fields.
			  linha = reader.readLine(); //Lê a 2ª linha, onde começa o conteúdo do arquivo de taskset

			  while (linha != null) 
			  {
			    tokens = new StringTokenizer(linha, ",");
				numTokens = tokens.countTokens(); //Total de tokens da string

				// Task lines need fields in the order Name, Load, Period, Priority, Arrival, e.g.
				// "Name = T1, Load = 2, Period = 10, Priority = 1, Arrival = 0"; any fields after
				// the fifth are ignored.
				if(numTokens > 4)
				{ //Insere tarefa
					
					fieldTemp = tokens.nextToken(); //Pega o primeiro token da string
					
					// Only the exact label text is removed; the labels after the first include the
					// space left by the comma split, so " Load = 2" becomes "2".
					fieldTemp = fieldTemp.replace("Name = ", ""); // Remove o rotulo do campo
					tfNomeTarefa.setText(fieldTemp);
					nomeTarefa = fieldTemp;

					fieldTemp = tokens.nextToken();
					fieldTemp = fieldTemp.replace(" Load = ", ""); // Remove o rotulo do campo

					// Float.parseFloat ignores surrounding whitespace, but a label written in
					// another form is left in the text and makes parsing fail, ending the import
					// with the generic error.
					carga = Float.parseFloat(fieldTemp);
					tfCarga.setText(fieldTemp);

					fieldTemp = tokens.nextToken();
					fieldTemp = fieldTemp.replace(" Period = ", ""); // Remove o rotulo do campo

					periodo = Float.parseFloat(fieldTemp);
					tfPeriodo.setText(fieldTemp);

					fieldTemp = tokens.nextToken();
					fieldTemp = fieldTemp.replace(" Priority = ", ""); // Remove o rotulo do campo

					prioridade = Integer.parseInt(fieldTemp);
					// The fields are filled as they are read and then cleared by insereDadosTarefa
					// or limpaCamposTarefa below, so after the line only the name field changes,
					// to the next suggested name.
					tfPrioridade.setText(fieldTemp);

					fieldTemp = tokens.nextToken();
					fieldTemp = fieldTemp.replace(" Arrival = ", ""); // Remove o rotulo do campo
					
					chegada = Float.parseFloat(fieldTemp);
					tfChegada.setText(fieldTemp);
					//verificar se entrada é valida
		            boolean entradaValida = verificaEntradaTarefa(carga, chegada, prioridade, periodo);

		            // An invalid task shows a dialog and is skipped; reading then goes on with the
		            // next line.
		            if(entradaValida)
		            {
		                insereDadosTarefa(nomeTarefa, carga, chegada, prioridade, periodo);
		                TarefaParaComparacao tarx = new TarefaParaComparacao(nomeTarefa,chegada,0,carga);
		                tarefas.add(tarx);
		            }
		            else
		            {
		            //Limpar campos
		            limpaCamposTarefa();
		            JOptionPane.showMessageDialog(null,"Invalid input, try again");
		            }
										
	             } //fim do bloco que insere a tarefa acima
	            
				else
				{  //Insere semaforo na tarefa
					// Critical-section lines hold task name, semaphore name, load and start, e.g.
					// "T1,S1,2,0". Names are not trimmed, so "T1, S1" looks for " S1" and fails. A
					// line with fewer than four fields, an empty line included, throws and ends
					// the import with the parse error.
					EstruturaSemaforo semaforoDaTarefa = new EstruturaSemaforo();

					/* Leitura da CriticalSection */
					
					fieldTemp = tokens.nextToken(); //Pega o primeiro token da string
					nomeTarefa = fieldTemp;

					fieldTemp = tokens.nextToken(); //Pega o proximo token da string
					nomeSemaf = fieldTemp;

					fieldTemp = tokens.nextToken(); //Pega o proximo token da string
					float cargaRC = Float.parseFloat(fieldTemp);

					fieldTemp = tokens.nextToken(); //Pega o proximo token da string
					float inicioRC = Float.parseFloat(fieldTemp);
					  
					// The task must appear on an earlier line, because tasks are looked up as they
					// were added so far.
					TarefaComSemaforo tarefaUsada = retornaTarefa(nomeTarefa);
			  	        
					    if(tarefaUsada == null)
					      JOptionPane.showMessageDialog(null,"Error, task not found");
					    else if(!getNomesSemaforos().contains(nomeSemaf))
					      JOptionPane.showMessageDialog(null,"Error, semaphore not found");
					    else 
					    {	
					    	// Same checks and ceiling update as the Insert button uses; a rejected
					    	// section shows its own dialog and the line is skipped.
					    	if(verificaEntradaSemaforoDaTarefa(cargaRC, inicioRC, tarefaUsada))
					    	{	
							  setTopoSemaforo(tarefaUsada,nomeSemaf);
		                      semaforoDaTarefa.setNomeSemaforo(nomeSemaf);
		                	  semaforoDaTarefa.setCRC(cargaRC);
		                	  semaforoDaTarefa.setIRC(inicioRC);
		                      
		                      tarefaUsada.adicionarSemaforo(semaforoDaTarefa);
		                      tarefaUsada.setTemSemaforo(true);
		                      taSaidaTexto.append("(CS added to " + nomeTarefa + ", Sem " + semaforoDaTarefa.getNomeSemaforo() + ", CRC " + cargaRC + ", IRC " + inicioRC + ")\n");   
		                      }		
					         }	//Só atualiza campos de saida texto para semaforos depois que o valor eh gravado nas estruturas acima        
				    } //fim do else do looping do bloco maior de leitura das tarefas            
	              
				  // Returns null at end of file, which ends the loop.
				  linha = reader.readLine();//Lê a próxima linha do arquivo de tarefas
			  } //fim do while maior
		  } //fim do bloco permitido
		  catch (FileNotFoundException e) {
			  //File foi deletado
		  } 
		  /*------Para qualquer erro de leitura -------*/
		  catch (IOException  e) {
			  // Read errors after the file was opened end the import here; tasks and sections
			  // already read stay in place.
			  JOptionPane.showMessageDialog(null, "Error reading file " + caminhoArquivo +"!", "Error", JOptionPane.ERROR_MESSAGE);
		  }

		  catch (Exception e) {
		  // outro erro
		  JOptionPane.showMessageDialog(null, "It was not possible to parse this file!", "Error", JOptionPane.ERROR_MESSAGE);
		  } //fim do bloco exceção

	  } //fim de abrirArquivo()	 
    
    private void btOpenFileActionPerformed(ActionEvent evt) {                                           
        abrirArquivo();    
    }                                          

    /**
     * Runs the schedule. It needs at least one task and at least one semaphore, otherwise it shows
     * a dialog and changes nothing. Each task gets its critical-section records, then it is
     * registered with the scheduler; after all are registered, comecar runs the schedule once. The
     * frame is then closed, and the view selected by the radio buttons opens with the scheduler's
     * results.
     */
    private void btFinalizarActionPerformed(ActionEvent evt) {                                            
        //Iniciar algoritmo, registrar elementos e chamar o algoritmo
        
        Iterator iterador = listaDeTarefas.iterator();
        // The iterator created here is reused by the loop below, so no task is skipped.
        if(!iterador.hasNext())
            JOptionPane.showMessageDialog(null,"At least one task is necessary");
        else
        {
            //Se nao há semaforos,so um algoritmo pra usar
            if(!listaSemaforos.isEmpty())
            {
                // Records must be built before a task is handed to the scheduler, and each task is
                // handed over once per Finish.
                while(iterador.hasNext())
                {
                     TarefaComSemaforo tar = (TarefaComSemaforo) iterador.next();
                     //GERAR OS REGISTROS DA CRITICAL SESSION
                     
                     
                     inicializaRegistrosRC(tar);
                    
                                   
                    //Inserir tarefa
                    topoPrioridadeAlg.inserirTarefa(tar);
                    
                    
                }//while
                
                // Runs only after every task has been registered, so the schedule covers the full
                // task set.
                topoPrioridadeAlg.comecar();

                try
                {
                    // Closing can be vetoed; the exception is swallowed and the frame stays open.
                    this.setClosed(true);
                }
                catch(PropertyVetoException ex)
                {
                    ex.toString();
                }
                finally
                {
                    //viewOption
                if(rbPlotarGrafico.isSelected()){
                  
                   // The view opens from the finally block, so it appears even when closing was
                   // vetoed; the graph view takes the generation limit cast to int and the
                   // semaphore names from getNomesSemaforos.
                   GUI_DesktopView.CriarJInternalFrame(new GUI_GraficoMonoComSemaforo(topoPrioridadeAlg.getTarefasList(),(int)topoPrioridadeAlg.getLimiteDeGeracao(),algoritmo,topoPrioridadeAlg.getDataString(),getNomesSemaforos()));
                }
                else if(rbAnalisarNoFinal.isSelected())
                {
                    GUI_DesktopView.CriarJInternalFrame(new GUI_EstatisticasMono(topoPrioridadeAlg.getTarefasListConvertidas(),algoritmo, topoPrioridadeAlg.getDataString()));
                }
                else if(rbModoAprendizado.isSelected())
                {
                    // Practice and quiz views take the scheduler's comparison schedule together
                    // with the TarefaParaComparacao list built as tasks were inserted.
                    GUI_DesktopView.CriarJInternalFrame(new GUI_ModoAprendizado(topoPrioridadeAlg.getEscalonamentoComparacao(),topoPrioridadeAlg.getLimiteDeGeracao(),tarefas,algoritmo));
                }
                else if(rbModoTeste.isSelected())
                {
                    GUI_DesktopView.CriarJInternalFrame(new GUI_ModoTeste(topoPrioridadeAlg.getEscalonamentoComparacao(),topoPrioridadeAlg.getLimiteDeGeracao(),tarefas,algoritmo));
                }
                
                } // fim do finally
                   
            }//if
            else
            {
                // No semaphores were added, so the scheduler is never run and the frame stays open
                // for more input.
                JOptionPane.showMessageDialog(null,"If not using Critical Sections (semaphores) try another algorithm");
            }
        }
    }                                           

    /**
     * Closes the frame without running the scheduler; a vetoed close is ignored and the frame
     * stays open.
     */
    private void btCancelarActionPerformed(ActionEvent evt) {                                           
        try 
        {
           this.setClosed(true);
        }
        catch(PropertyVetoException ex)
        {
            ex.toString();
                
        }        
    }                                          

                   

    
}//CLASSE
