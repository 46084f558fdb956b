package source;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.TreeSet;

import javax.swing.JOptionPane;

public class ALG_TaxaMonotonica {

    /** Stores all the tasks of the model. */
    ArrayList<Tarefa> tarefasList;
    /** Stores all the instances of all periodic tasks.*/
    ArrayList<TarefaBasica> todasOcorrenciasList;
    /** Stores all the instances of all periodic tasks that are waiting for
     * execution for the time t. */
    ArrayList<TarefaBasica> tarefasEmEsperaList;
    /** Store all the arrival times in ascending order. */
    TreeSet<Float> temposDeOcorrenciaSet;
    /** Store all the periods of the tasks. */
    ArrayList<Integer> periodosList;
    /**A reference to the task in execution. */
    TarefaBasica tarefaExecutando;
    /** The maximum arrival time to the start of the scheduling. */
    float limiteDeGeracao;
    /** The amount of time where the processor was idle. */
    float tempoDeFolgas;
    /** The max period of all tasks. */
    float maiorPeriodo;
    /** Store all the arrival times in ascending order. */
    float[] temposDeOcorrenciaVetor;
    /** Whether the execution times will have variance.*/
    boolean variacao;
    /** The scheduler output.*/
    String saidaDoEscalonamento = "";
    /** The date as stored in the name of a file. */
    String dataString;

    /** Stores the start and finish times of every task in order to compare with
     the other schedulers.*/
    ArrayList<TarefaParaComparacao> armazenaEscalonamentoTaxaMonotonica;

// <editor-fold defaultstate="collapsed" desc="Construtor">
    public ALG_TaxaMonotonica() {
        tarefasList = new ArrayList(5);
        temposDeOcorrenciaSet = new TreeSet();
        todasOcorrenciasList = new ArrayList();
        tarefasEmEsperaList = new ArrayList();
        periodosList = new ArrayList();
        armazenaEscalonamentoTaxaMonotonica = new ArrayList<TarefaParaComparacao>();
    }
// </editor-fold>

//<editor-fold defaultstate="collapsed" desc="comeÃ§ar">
    /** Start the scheduling. */
    public void comecar() {
        System.out.println("");
        saidaDoEscalonamento += "\n";
        // The limit depends on the periods gathered by inserirTarefa and must be known before any
        // instance is generated.
        limiteDeGeracao = definirLimiteDeGeracao();
        atribuirPrioridadeAsTarefas();
        Utilitarios.imprimirLista(tarefasList);
        
        System.out.println("");
        gerarInstantesDeOcorrenciaDasPeriodicas();
        Utilitarios.ordenarListaPorTempo(todasOcorrenciasList);
        // The array is built only after generation, because acharProximoTempo and
        // acharProximosTemposEmIntervalo read it instead of the set.
        temposDeOcorrenciaVetor = Utilitarios.arrayListParaVetorDeFloat(
                temposDeOcorrenciaSet);
        if (todasOcorrenciasList.size() > 0) {
            escalonar(0);
        } else {
            System.out.println("There are no tasks to schedule.");
            saidaDoEscalonamento += "There are no tasks to schedule.\n";
        }
    }
        // </editor-fold>

/** Return the scheduling stored for comparison with the other schedulers. 
 @return the list with the stored scheduling. */
    ArrayList<TarefaParaComparacao> getEscalonamentoComparacao(){
        return armazenaEscalonamentoTaxaMonotonica;
    }

// <editor-fold defaultstate="collapsed" desc="atribuirPrioridadeAsTarefas">
/** Assign the priorities of the tasks: the shorter the period, the higher the
 priority; for equal periods, the larger load gets the higher priority. */
    void atribuirPrioridadeAsTarefas() {
        Collections.sort(tarefasList, new Comparator() {

            public int compare(final Object o1, final Object o2) {
                TarefaPeriodica t1 = (TarefaPeriodica) o1;
                TarefaPeriodica t2 = (TarefaPeriodica) o2;

                // Ties on period fall through to the load comparison, so among equal periods the
                // heavier task sorts first and gets the higher priority.
                if (t1.getPeriodo() < t2.getPeriodo()) {
                    return -1;
                } else if (t1.getPeriodo() > t2.getPeriodo()){
                    return 1;
                } if (t1.getCarga() > t2.getCarga()) {
                    return -1;
                } else if (t1.getCarga() < t2.getCarga()){
                    return 1;
                } else {
                    return 0;
                }
            }
        });

        Iterator it = tarefasList.iterator();
        // The first task after sorting gets the highest number, n, and the last gets 1. For
        // example, periods 5, 10 and 20 get priorities 3, 2 and 1.
        int pri = tarefasList.size();
        while (it.hasNext()) {
            TarefaPeriodica tarTemp = (TarefaPeriodica) it.next();
            tarTemp.setPrioridade(pri);
            pri--;
        }
    }// </editor-fold>

// <editor-fold defaultstate="collapsed" desc="gerarInstantesDeOcorrenciaDasPeriodicas">
    /**
     Fill up the occurrences list with the instances of the periodic tasks
     released up to the generation limit. */
    void gerarInstantesDeOcorrenciaDasPeriodicas() {
        TarefaPeriodica tarefa;
        Iterator iterador = tarefasList.iterator();
        while (iterador.hasNext()) {
            tarefa = (TarefaPeriodica) iterador.next();
            // Instances are released at chegada + k*periodo, up to and including the limit. For
            // example, arrival 0, period 5 and limit 20 give instances at 0, 5, 10, 15 and 20.
            for (int multiplicador = 0;
                    tarefa.getChegada() + (multiplicador * tarefa.getPeriodo()) <= limiteDeGeracao;
                    multiplicador++) {
                TarefaBasica tarefaOcorrencia;
                if (variacao) {
                    float c = gerarCargaComVariacao(tarefa.getCarga());
                    tarefaOcorrencia = new TarefaBasica(tarefa.getNome(), c,
                            tarefa.getChegada() + (multiplicador * tarefa.getPeriodo()));
                } else {
                    tarefaOcorrencia = new TarefaBasica(tarefa.getNome(), tarefa.getCarga(),
                            tarefa.getChegada() + (multiplicador * tarefa.getPeriodo()));
                }
                tarefaOcorrencia.setPrioridade(tarefa.getPrioridade());
                tarefa.addNumeroDeOcorrencias();
                // The deadline of each instance is the next release of the same task, its arrival
                // plus one period.
                tarefaOcorrencia.setDeadline(
                        tarefaOcorrencia.getChegada() + tarefa.getPeriodo());
                todasOcorrenciasList.add(tarefaOcorrencia);
                temposDeOcorrenciaSet.add(tarefaOcorrencia.getChegada());
            }
        }
    }// </editor-fold>

    /** Increase or decrease the original time of a task by 10% in order to
     create a variance
     @param carg the task original time
     @return the task original time +- the variance */
    float gerarCargaComVariacao(float carg) {
        // The factor lies in [0.9, 1.1), so a load of 10 becomes a value from 9 up to just below
        // 11. Each instance draws its own value.
        return (float) (carg * (0.9 + Math.random() * (0.2)));
    }

//<editor-fold defaultstate="collapsed" desc="escalar">
    /**
     * The scheduling algorithm.
     */
    void escalonar(float tempoAtual) {
        if (todasOcorrenciasList.size() < 1) {
            saidaDoEscalonamento += "Time " + tempoAtual + ": End of scheduling\n";
            salvarSaida("Rate Monotonic");
            salvarEntrada("Rate Monotonic");
        } else {
            float proximoTempo = acharProximoTempo(tempoAtual);

            // Instances whose arrival equals tempoAtual are appended to the waiting list.
            // Instances that are already waiting stay in it, so an interrupted task competes again
            // by priority.
            gerarListaDeEspera(tempoAtual); // Now the Waiting List has all the task instances that have arrived at this time.
            Utilitarios.ordenarListaPorPrioridade(tarefasEmEsperaList);
            
            // With nothing waiting, the gap up to the next arrival is counted as idle time.
            if (tarefasEmEsperaList.size() < 1) {
                tempoDeFolgas += proximoTempo - tempoAtual;
                saidaDoEscalonamento += "Time " + tempoAtual + ": Processor idle until " + proximoTempo + "\n";
                tempoAtual = proximoTempo;
            } else {
                TarefaParaComparacao tarefaAux = new TarefaParaComparacao();
                tarefaExecutando = tarefasEmEsperaList.get(0);
                if (tarefaExecutando.isJaExecutou()) 
                    saidaDoEscalonamento += "Time " + tempoAtual + ": Task " + tarefaExecutando.getNome() +
                        " restarts its execution\n";
                else saidaDoEscalonamento += "Time " + tempoAtual + ": Task " + tarefaExecutando.getNome() +
                        " starts its execution\n";
                float tempoDeInicio = tempoAtual;
                // Start, finish and interruption records are kept only for instances released up
                // to the generation limit.
                if(tarefaExecutando.getChegada() <= limiteDeGeracao){
                    addTempoInicioExecucao(tempoDeInicio, tarefaExecutando.getNome());
                    tarefaAux.setChegada(tempoDeInicio);
                    tarefaAux.setNome(tarefaExecutando.getNome());
                }
                boolean podeExecutarCargaCompleta = verificarSePodeExecutarSemInterromper(tempoAtual,
                        tarefaExecutando.getCarga(), proximoTempo);
                if (podeExecutarCargaCompleta) {
                    // now find out the time of the next instant in the interval between the current time + carge, proximoTempo
                    float proxTemp = 0;
                    ArrayList<Float> proximosTempos = new ArrayList(2);
                    // The check against proximoTempo alone is not enough when the run would cross
                    // several arrival times. Each arrival strictly inside (proximoTempo,
                    // tempoAtual + load) is tested in ascending order. The first one that brings a
                    // higher-priority instance becomes the preemption point.
                    proximosTempos = acharProximosTemposEmIntervalo(proximoTempo, tempoAtual + tarefaExecutando.getCarga());
                    Iterator it = proximosTempos.iterator();
                    while (it.hasNext()) {
                        proxTemp = (Float) it.next();
                        podeExecutarCargaCompleta = verificarSePodeExecutarSemInterromper(tempoAtual,
                                tarefaExecutando.getCarga(), proxTemp);
                        if (!podeExecutarCargaCompleta) {
                            proximoTempo = proxTemp;
                            break;
                        }
                    }
                }
                if (podeExecutarCargaCompleta) {
                    // The finish time is computed from tempoDeInicio plus the remaining load. This
                    // is the time the next recursive step starts from.
                    tempoAtual = tempoDeInicio + tarefaExecutando.getCarga();
                    saidaDoEscalonamento += "Time " + tempoAtual + ": Task " + tarefaExecutando.getNome() +
                            " finishes its execution\n";
                    if(tarefaExecutando.getChegada() <= limiteDeGeracao){
                        addTempoTerminoExecucao(tempoAtual, tarefaExecutando.getNome());
                        // This must run before the removal from todasOcorrenciasList below,
                        // because verificarDeadline finds the instance by searching that list.
                        verificarDeadline(tempoAtual, tarefaExecutando.getNome(), tarefaExecutando.getChegada());
                        addTempoEntrega(tempoAtual, tarefaExecutando.getChegada(), tarefaExecutando.getNome());
                        tarefaAux.setSaida(tempoAtual);
                        tarefaAux.setCarga(tarefaAux.getSaida() - tarefaAux.getChegada());
                    }
                    // Removing the instance from both lists keeps it out of later waiting lists
                    // and deadline searches. The run ends when todasOcorrenciasList becomes empty.
                    tarefasEmEsperaList.remove(tarefaExecutando);
                    todasOcorrenciasList.remove(tarefaExecutando);
                } else {

                    tempoAtual = proximoTempo;
                    saidaDoEscalonamento += "Time " + tempoAtual + ": Task " + tarefaExecutando.getNome() + " is interrupted\n";
                    // The remaining load shrinks by the time just run. For example, a load of 4
                    // started at 2 and interrupted at 5 leaves 1, and that instance later
                    // "restarts" with this reduced load.
                    tarefaExecutando.setCarga(tarefaExecutando.getCarga() - (tempoAtual - tempoDeInicio));
                    tarefaExecutando.setJaExecutou(true);
                    if(tarefaExecutando.getChegada() <= limiteDeGeracao){
                        addTempoInterrupcaoExecucao(tempoAtual, tarefaExecutando.getNome());
                        tarefaAux.setSaida(tempoAtual);
                        tarefaAux.setCarga(tarefaAux.getSaida() - tarefaAux.getChegada());
                    }
                }
                // One record is added per execution slice, whether that slice ends in a finish or
                // in an interruption.
                armazenaEscalonamentoTaxaMonotonica.add(tarefaAux);
            }
            // Every scheduling event adds one recursion level, so the stack depth grows with the
            // number of events up to the limit.
            escalonar(tempoAtual);
        }
    }
//</editor-fold>

//<editor-fold defaultstate="collapsed" desc="acharProximoTempo">
    /** Return the first arrival time after the current time, or the last
     arrival time if there is none. */
    float acharProximoTempo(float tempoAtual) {
        int i = 0;
        // Precondition: the array holds at least one time, which holds because escalonar runs only
        // when occurrences exist. The loop stops on the last index, so it never reads past the
        // end. When no arrival lies after tempoAtual, it returns the last arrival time, which can
        // be equal to or earlier than tempoAtual.
        while (temposDeOcorrenciaVetor[i] <= tempoAtual && i + 1 < temposDeOcorrenciaVetor.length) {
            i++;
        }
        return temposDeOcorrenciaVetor[i];
    }//</editor-fold>

//<editor-fold defaultstate="collapsed" desc="gerarListaDeEspera">
    /** It generate the Waiting List, that store all the task instances that have arrived
     and can go to the processor
     @param tempoAtual the current time */
    void gerarListaDeEspera(float tempoAtual) {
        Iterator iterador = todasOcorrenciasList.iterator();
        while (iterador.hasNext()) {
            TarefaBasica tarefa = (TarefaBasica) iterador.next();
            // Exact float equality works because times are compared with the same arrival values
            // stored at generation, and the current time is always advanced to one of those
            // arrivals or to a finish time.
            if (tarefa.getChegada() == tempoAtual) {
                tarefasEmEsperaList.add(tarefa);
            }
        }
    }//</editor-fold>

//<editor-fold defaultstate="collapsed" desc="retornarTarefasDoTempoAtual">
    /** Return the task instances whose arrival time equals the given time. */
    ArrayList<TarefaBasica> retornarTarefasDoTempoAtual(float tempo) {
        ArrayList<TarefaBasica> retorno = new ArrayList();
        Iterator iterador = todasOcorrenciasList.iterator();
        while (iterador.hasNext()) {
            TarefaBasica tarefa = (TarefaBasica) iterador.next();
            if (tarefa.getChegada() == tempo) {
                retorno.add(tarefa);
            }
        }
        return retorno;
    }//</editor-fold>

//<editor-fold defaultstate="collapsed" desc="verificarSePodeExecutarSemInterromper">
    boolean verificarSePodeExecutarSemInterromper(float tempoAtual, float carg, float proximoTempo) {
        ArrayList tarefasNoProximoTempo = new ArrayList();
        boolean retorno = true;
        if (tempoAtual + carg <= proximoTempo) {
            retorno = true;
        } else {
            // needs to check if there are task instances having arrival times
            // greater than tempoAtual and equal to proximoTempo.
            // If yes, then compare with the task in execution. It stops only if
            // its priority is lower than all task instances having arrival time =
            // proximoTempo
            tarefasNoProximoTempo = retornarTarefasDoTempoAtual(proximoTempo);
            Iterator it = tarefasNoProximoTempo.iterator();
            if (!it.hasNext()) {
                retorno = true;
            } else {
                while (it.hasNext()) {
                    TarefaBasica tarefaTemp = (TarefaBasica) it.next();
                    // Larger numbers mean higher priority here (see atribuirPrioridadeAsTarefas).
                    // An arriving instance preempts only when its priority is strictly higher, so
                    // an equal priority never interrupts the running task. Lower-priority arrivals
                    // are put into the waiting list as a side effect, so calling this method
                    // changes tarefasEmEsperaList.
                    if (tarefaExecutando.getPrioridade() < tarefaTemp.getPrioridade()) {
                        return false;
                    } else if (!tarefasEmEsperaList.contains(tarefaTemp)) {
                        tarefasEmEsperaList.add(tarefaTemp);
                    }
                }
            }
        }
        return retorno;
    }// </editor-fold>

//<editor-fold defaultstate="collapsed" desc="acharProximosTemposEmIntervalo">
    /** Return the arrival times greater than tempoAtual and lower than
     tempoAtualMaisCarga. */
    ArrayList<Float> acharProximosTemposEmIntervalo(float tempoAtual, float tempoAtualMaisCarga) {
        ArrayList<Float> tempos = new ArrayList(2);
        int i = 0;
        // Only times strictly between the two bounds are collected, the last array element included.
        while (i < temposDeOcorrenciaVetor.length && temposDeOcorrenciaVetor[i] < tempoAtualMaisCarga) {
            if (temposDeOcorrenciaVetor[i] > tempoAtual) {
                tempos.add(temposDeOcorrenciaVetor[i]);
            }
            i++;
        }
        return tempos;
    }// </editor-fold>

//<editor-fold defaultstate="collapsed" desc="addTempoInicioExecucao">
    void addTempoInicioExecucao(float inicio, String nome){
        Iterator iterator = tarefasList.iterator();
        while (iterator.hasNext()) {
            Tarefa tarefaTemp = (Tarefa) iterator.next();
            if(tarefaTemp.getNome().equals(nome)){
                tarefaTemp.addTempoInicioExecucao(inicio);
                break;
            }
        }
    }//</editor-fold>

//<editor-fold defaultstate="collapsed" desc="addTempoInterrupcaoExecucao">
    void addTempoInterrupcaoExecucao(float interrupcao, String nome){
        for (Tarefa tarefaTemp : tarefasList) {
            if(tarefaTemp.getNome().equals(nome)){
                tarefaTemp.addTempoInterrupcaoExecucao(interrupcao);
                break;
            }
        }
    }//</editor-fold>

//<editor-fold defaultstate="collapsed" desc="addTempoTerminoExecucao">
    void addTempoTerminoExecucao(float termino, String nome){
        Iterator iterator = tarefasList.iterator();
        while (iterator.hasNext()) {
            Tarefa tarefaTemp = (Tarefa) iterator.next();
            if(tarefaTemp.getNome().equals(nome)){
                tarefaTemp.addTempoTerminoExecucao(termino);
                break;
            }
        }
    }//</editor-fold>

//<editor-fold defaultstate="collapsed" desc="addTempoEntrega">
    /** Add the response time (finish time minus arrival time) of the task supplied. */
    void addTempoEntrega(float termino, float ocorrencia, String nome){
        Iterator iterator = tarefasList.iterator();
        while (iterator.hasNext()) {
            Tarefa tarefaTemp = (Tarefa) iterator.next();
            if(tarefaTemp.getNome().equals(nome)){
                tarefaTemp.addTempoEntregaExecucao(termino - ocorrencia);
                break;
            }
        }
    }// </editor-fold>
    
//<editor-fold defaultstate="collapsed" desc="verificarDeadline">
    void verificarDeadline(float tempoTermino, String nomeTar, float cheg) {
        Iterator it = todasOcorrenciasList.iterator();
        while (it.hasNext()) {
            TarefaBasica tarefaTemp = (TarefaBasica) it.next();
            // Name plus arrival time identifies one instance, since instances of the same task are
            // released one period apart.
            if (tarefaTemp.getChegada() == cheg && tarefaTemp.getNome().equals(nomeTar)) {
                if (tempoTermino > tarefaTemp.getDeadline()) {
                    System.out.println("   Tarefa " + tarefaTemp.getNome() + " lost its deadline" +
                            " (current time = " + tempoTermino + ", deadline = " + tarefaTemp.getDeadline() + ")");
                    saidaDoEscalonamento += "   Tarefa " + tarefaTemp.getNome() + " lost its deadline" +
                            " (current time = " + tempoTermino + ", deadline = " + tarefaTemp.getDeadline() + ")\n";
                    Iterator iterador = tarefasList.iterator();
                    while (iterador.hasNext()) {
                        TarefaPeriodica tarefaTemp2 = (TarefaPeriodica) iterador.next();
                        if (tarefaTemp.getNome().equals(tarefaTemp2.getNome())) {
                            tarefaTemp2.addNumeroDeAtrasos();
                            // The lateness is the finish time minus the instance deadline. It is
                            // added to the owning periodic task.
                            tarefaTemp2.addTempoAtraso(tempoTermino - tarefaTemp.getDeadline());
                        }
                    }
                    break;
                }
            }
        }
    }//</editor-fold>

//<editor-fold defaultstate="collapsed" desc="inserirTarefa">
    /** Add a task in the model.
     @param tar the task. */
    public void inserirTarefa(TarefaPeriodica tar) {
        // Periods are rounded to integers here only for the common-multiple calculation. The float
        // period is still used for releases and maiorPeriodo.
        periodosList.add(Integer.valueOf(Math.round(tar.getPeriodo())));
        // This starts from 0, so it relies on periods being non-negative.
        maiorPeriodo = Math.max(tar.getPeriodo(), maiorPeriodo);
        tarefasList.add(tar);
    }// </editor-fold>

    /** Set the variation (+-10%) for the task execution times. */
    public void setVariacao(boolean var) {
        variacao = var;
    }

    /** Return the task list containing all tasks of the schedule list. */
    public ArrayList<Tarefa> getTarefasList(){
        return tarefasList;
    }

    /** Get the number of tasks. 
     @return the number of tasks+1. */
    public int getNumTarefas() {
        return tarefasList.size() + 1;
    }

    public float getLimiteDeGeracao() {
        return limiteDeGeracao;
    }
    
    public String getDataString(){
        return dataString;
    }

//<editor-fold defaultstate="collapsed" desc="salvarSaida">
    void salvarSaida(String algoritmo) {
        try {
            Date data = new Date();
            // The file name carries day, month and time to the second, so two saves of the same
            // algorithm within one second write to the same file.
            Format formatter = new SimpleDateFormat("dd-MMM-HH-mm-ss");
            String s = formatter.format(data);
            File file = new File(algoritmo + s + ".txt");
            FileWriter writer = new FileWriter(file);
            // The final character, the trailing newline, is dropped. The output is never empty,
            // because comecar starts it with a newline.
            writer.write(saidaDoEscalonamento, 0, saidaDoEscalonamento.length() - 1);
            writer.close();
        } catch (IOException e) {
            JOptionPane.showMessageDialog(null, "Error saving scheduler's output!",
                    "Error...", JOptionPane.ERROR_MESSAGE);
        }
    }//</editor-fold>

//<editor-fold defaultstate="collapsed" desc="salvarEntrada">
    void salvarEntrada(String alg) {
        String entrada = "";
        for (Tarefa tar : tarefasList) {
            // Tasks named "DS" and "SS" are left out of the saved input.
            if (!tar.getNome().equals("DS") && !tar.getNome().equals("SS")) {
                entrada += tar.toString() + "\n";
            }
        }
        try {
            Date data = new Date();
            Format formatter = new SimpleDateFormat("dd-MMM-HH-mm-ss");
            String s = formatter.format(data);
            // The stamp used for the input file is kept so that callers can find the file through
            // getDataString.
            dataString = s;
            File file = new File(alg + s + " INPUT.txt");
            FileWriter writer = new FileWriter(file);
            writer.write(entrada, 0, entrada.length() - 1);
            writer.close();
        } catch (IOException e) {
            JOptionPane.showMessageDialog(null, "Error saving scheduler's output!",
                    "Error...", JOptionPane.ERROR_MESSAGE);
        }
    }// </editor-fold>
    
    /** Define the max period for scheduling. It is the joint least common multiple
     (jlcm) of all tasks periods if it is between the limits. If the jlcm does not
     satisfies the conditions, then the max period will be 4 times the greater 
     period.
     @return the max scheduling period. */
    float definirLimiteDeGeracao(){
        int MMC = Utilitarios.calcularMMCDosPeriodos(periodosList);
        // If MMC is larger than six times the greatest period or less than
        // two times the greatest period, then 4 times the greatest period will be the
        // max amount of time to be scheduled.
        if (MMC > maiorPeriodo * 6 || MMC < maiorPeriodo * 2) {
            return maiorPeriodo * 4;
        }
        return MMC;
    }
}
