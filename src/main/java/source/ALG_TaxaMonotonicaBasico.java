package source;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.TreeSet;

/**
 * Simulates rate monotonic scheduling. Add tasks with inserirTarefa, then call comecar. Only
 * instances that arrive no later than the period given to the constructor are generated and
 * scheduled.
 */
public class ALG_TaxaMonotonicaBasico {

    ArrayList<Tarefa> tarefasList;
    ArrayList<TarefaBasica> todasOcorrenciasList; // Esta lista vai armazenar todas as instâncias de
                                           // todas as Tarefas Periodicas
    ArrayList<TarefaBasica> tarefasEmEsperaList; // Esta lista manterá as Tarefas que estarão
                                              // aguardando CPU naquele momento
    TreeSet<Float> temposDeOcorrenciaSet; // Lista com os tempos nos quais acontecerá alguma ocorrência, para auxiliar o escalonador a "pular" logo para
                                       // o tempo que nos interessa
    ArrayList<Integer> periodosList; // Lista dos periodos das tarefas do sistema
    TarefaBasica tarefaExecutando; // Tarefa que estar executando naquele instante
    float limiteDeGeracao; // Esta variável é de quando se deve parar de gerar instâncias
    float tempoDeFolgas; // Para contabilizar holguras no escalonamento
    float maiorPeriodo; // Maior período recebido no construtor; usado como limite de geração
    float[] temposDeOcorrenciaVetor; // Este será um vetor copiado do conjunto temposDeOcorrenciaSet e auxiliará o método "acharProximoTempo".
    boolean variacao;
    String saidaDoEscalonamento;


    /** Construtor padrão.
     * 
     */
    public ALG_TaxaMonotonicaBasico(float maiorPeriod) {
        saidaDoEscalonamento = "";
        tarefasList  = new ArrayList(5);
        temposDeOcorrenciaSet = new TreeSet<Float>();
        todasOcorrenciasList = new ArrayList();
        tarefasEmEsperaList = new ArrayList();
        periodosList = new ArrayList();
        maiorPeriodo = maiorPeriod;
    }

    /** Este método deverá realizar as tarefas iniciais da classe e chamar o método de escalonamento com o tempo atual igual a 0.
     *
     */
    public void comecar() {
        // Instances arriving at or before this limit are generated. Example: arrival 0, period 4,
        // limit 10 gives arrivals 0, 4 and 8.
        limiteDeGeracao = maiorPeriodo;
        // Priorities must be set before the instances are generated, because each instance copies
        // its task's priority when it is created.
        atribuirPrioridadeAsTarefas();
        gerarInstantesDeOcorrencia();
        Utilitarios.ordenarListaPorTempo(todasOcorrenciasList);
        // The vector is copied only after the set is filled. acharProximoTempo and
        // acharProximosTemposEmIntervalo read the vector, not the set.
        temposDeOcorrenciaVetor = Utilitarios.arrayListParaVetorDeFloat(temposDeOcorrenciaSet);
        // Scheduling starts only when at least one instance exists, so the time vector has at
        // least one element when it is indexed.
        if (todasOcorrenciasList.size() > 0) {
            escalonar(0.0f);
        } else
            System.out.println("There are no periodic tasks to schedule.");
    }

    /** Atribui prioridades as tarefas.
     * Este método ordena a lista por periodo, fazendo uso do método 'compare' da classe 'Comparator'.
     * Este algoritmo irá atribuir as maiores prioridades invertendo a ordem da lista. A prioridade é numérica.
     * A tarefa de menor período recebe prioridade igual ao número de tarefas e a de maior período recebe prioridade 1.
     *
     */
    private void atribuirPrioridadeAsTarefas() {
        // The shorter period sorts first. For equal periods, the larger carga sorts first. Every
        // element must be a TarefaPeriodica or the cast throws ClassCastException.
        Collections.sort(this.tarefasList, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                    TarefaPeriodica t1 = (TarefaPeriodica) o1;
                    TarefaPeriodica t2 = (TarefaPeriodica) o2;
                    if (t1.getPeriodo() < t2.getPeriodo()) {
                        return -1;
                    }
                    if (t1.getPeriodo() > t2.getPeriodo()) {
                        return 1;
                    }
                    if (t1.getCarga() > t2.getCarga()) {
                        return -1;
                    }
                    if (t1.getCarga() < t2.getCarga()) {
                        return 1;
                    }
                    return 0;
                }
            });

        Iterator it = tarefasList.iterator();
        // A larger number means a higher priority, as the comparison in
        // verificarSePodeExecutarSemInterromper shows. Example: periods 5, 10 and 20 get
        // priorities 3, 2 and 1. Equal periods still get distinct priorities.
        int pri = tarefasList.size();
        while(it.hasNext()) {
            TarefaPeriodica tarTemp = (TarefaPeriodica)it.next();
            tarTemp.setPrioridade(pri);
            pri--;
        }
    }

    /** Este método gerará as ocorrências de cada uma das tarefas, levando em conta o maior periodo.
     */
    private void gerarInstantesDeOcorrencia() {
        Iterator iterador = tarefasList.iterator();
        while(iterador.hasNext()) {
            TarefaPeriodica tarefa = (TarefaPeriodica) iterador.next();
            // The test uses <=, so an instance arriving exactly at the limit is included. Example:
            // arrival 2, period 4, limit 10 gives 2, 6 and 10.
            for (int multiplicador = 0; tarefa.getChegada() + (multiplicador * tarefa.getPeriodo()) <= limiteDeGeracao; multiplicador++) {
                TarefaBasica tarefaOcorrencia = new TarefaBasica(tarefa.getNome(), tarefa.getCarga(), tarefa.getChegada() + (multiplicador * tarefa.getPeriodo()));
                tarefaOcorrencia.setPrioridade(tarefa.getPrioridade());
                // The deadline is the arrival plus one period.
                tarefaOcorrencia.setDeadline(tarefaOcorrencia.getChegada() + tarefa.getPeriodo());
                todasOcorrenciasList.add(tarefaOcorrencia);
                // The set drops equal arrival times and keeps them in ascending order.
                temposDeOcorrenciaSet.add(tarefaOcorrencia.getChegada());
            }
        }
    }

    /** Método principal , responsável por escalonar de acordo com o algoritmo Taxa Monotonica.
     *
     * @param float - tempoAtual - É o tempo atual do escalonamento
     */
    private void escalonar(float tempoAtual) {
        // Each step makes one recursive call, so stack depth grows with the number of scheduling
        // steps.
        if (tempoAtual >= limiteDeGeracao || todasOcorrenciasList.size() < 1 ) {
            // fim do escalonamento
        } else {
            float proximoTempo = acharProximoTempo(tempoAtual);
            boolean podeExecutarCargaCompleta;
            gerarListaDeEspera(tempoAtual);
            Utilitarios.ordenarListaPorPrioridade(tarefasEmEsperaList);
            // Escalonará apenas se houver uma tarefa chegando no tempo atual ou se houver um tarefa sendo executada
            if (tarefasEmEsperaList.size() < 1) {
                // When nothing is waiting, time jumps to the next arrival and the gap is counted
                // as slack. Example: from 3 to 5 adds 2.
                tempoDeFolgas += proximoTempo - tempoAtual;
                tempoAtual = proximoTempo;
            } else { // Só entrará aqui se houver algo em espera para ser executado
                // After sorting by priority, the head of the list is the instance that runs.
                tarefaExecutando = tarefasEmEsperaList.get(0);
                float tempoDeInicio = tempoAtual;
                // é passado como parâmetro o tempoAtual, a carga da tarefa e o próximo tempo.
                // podeExecutarCargaCompleta é verdadeiro se a carga é processada até o término
                // e falso não é possível processar a carga inteira.
                podeExecutarCargaCompleta = verificarSePodeExecutarSemInterromper(tempoAtual, tarefaExecutando.getCarga(), proximoTempo);
                if (podeExecutarCargaCompleta) {
                    float proxTemp = 0;
                    ArrayList proximosTempos = new ArrayList(2);
                    // These are the arrivals strictly between the next time and the finish time.
                    // They are checked in order, stopping at the first one with a higher-priority
                    // arrival. If the list is empty, proxTemp stays 0, but the flag is still true,
                    // so proximoTempo is not read afterwards.
                    proximosTempos = acharProximosTemposEmIntervalo(proximoTempo, tempoAtual + tarefaExecutando.getCarga());
                    Iterator it = proximosTempos.iterator();
                    while (it.hasNext()) {
                        proxTemp = ((Float)it.next()).floatValue();
                        podeExecutarCargaCompleta = verificarSePodeExecutarSemInterromper(tempoAtual, tarefaExecutando.getCarga(), proxTemp);
                        if (podeExecutarCargaCompleta == false)
                           break;
                    }
                    proximoTempo = proxTemp;
                }
                if (podeExecutarCargaCompleta) {
                    // On completion, time advances by the remaining load and the instance leaves
                    // both lists.
                    tempoAtual   = tempoDeInicio   + tarefaExecutando.getCarga();
                    tarefasEmEsperaList.remove(tarefaExecutando);
                    todasOcorrenciasList.remove(tarefaExecutando);
                }
                else {
                    // Nesse caso quer dizer que o próximo tempo será utilizado e se subtrai da carga o que foi executado
                    tempoAtual   = proximoTempo;
                    // On preemption, the instance stays in both lists with its load reduced by the
                    // time it ran. Example: start 2, carga 5, preempted at 4 leaves carga 3.
                    tarefaExecutando.setCarga(tarefaExecutando.getCarga() - (tempoAtual - tempoDeInicio));
                }
            }
            escalonar(tempoAtual); // chamada recursiva
        }
    }

    /** Calcula qual é o próximo tempo tendo o tempo atual.
     * Percorre o vetor ordenado dos tempos de ocorrência até achar um número que seja maior que o tempo atual.
     * Caso não haja números maiores retorna o último tempo do vetor.
     * 
     * @param tempoAtual
     * @return float - O próximo tempo
     */
    private float acharProximoTempo(float tempoAtual) {
        int i = 0;
        // Returns the first time greater than tempoAtual, or the last time if there is none.
        // Example: for [0, 4, 5, 8], time 4 gives 5 and time 9 gives 8.
        while (temposDeOcorrenciaVetor[i] <= tempoAtual && (i+1) < temposDeOcorrenciaVetor.length) {
            i++;
        }
        return temposDeOcorrenciaVetor[i];
    }

    /** Método que gera uma lista com Tarefas que fora "liberadas" para execução naquele momento.
     *
     */
    private void gerarListaDeEspera(float tempoAtual) {
        Iterator iterador = todasOcorrenciasList.iterator();
        while(iterador.hasNext()) {
            TarefaBasica tarefa = (TarefaBasica) iterador.next();
            // Arrivals are matched by exact float equality with tempoAtual.
            if (tarefa.getChegada() == tempoAtual)
                tarefasEmEsperaList.add(tarefa);
        }
    }

    /** Método auxiliar, retorna uma lista de tarefas cuja chegada é naquele tempo passado como parâmetro.
     *
     */
    private ArrayList<TarefaBasica> retornarTarefasDoTempoAtual(float tempo) {
        ArrayList<TarefaBasica> retorno = new ArrayList();
        Iterator iterador = todasOcorrenciasList.iterator();
        while(iterador.hasNext()) {
            TarefaBasica tarefa = (TarefaBasica) iterador.next();
            if (tarefa.getChegada() == tempo)
               retorno.add(tarefa);
        }
        return retorno;
    }

    /** Método que verifica se pode ser executada sem interrupção.
     * Verifica se o tempo de término é menor ou igual ao proximo tempo. Se sim então não haverá interrupção.
     * Senão, irá verificar se houve alguma tarefa chegando no instante do proximo tempo e adicioná-la as tarefas que esperam por CPU.
     *
     * @return False - Não pode executar sem interrupção
     * @return True - pode executar sem interrupção
     */
    boolean verificarSePodeExecutarSemInterromper(float tempoAtual, float carg, float proximoTempo) {
        // Returns false only when an instance arriving at proximoTempo has strictly higher
        // priority than tarefaExecutando. Equal or lower priority arrivals are added to the
        // waiting list, without repeats. This reads tarefaExecutando, which the caller must set
        // first.
        ArrayList tarefasNoProximoTempo = new ArrayList();
        // verifica se o tempo de término da tarefa será menor ou igual ao proximo tempo
        if (tempoAtual + carg <= proximoTempo)
            return true;
        else {
            tarefasNoProximoTempo = retornarTarefasDoTempoAtual(proximoTempo);
            Iterator it = tarefasNoProximoTempo.iterator();
            if (it.hasNext() == false)
                return true;
            // aguardar a chegada de tarefas com maior prioridade
            while (it.hasNext()) {
                TarefaBasica tarefaTemp = (TarefaBasica)it.next();
                if (tarefaExecutando.getPrioridade() < tarefaTemp.getPrioridade()) {
                    return false;
                }
                else {
                    if (tarefasEmEsperaList.contains(tarefaTemp) == false)
                        tarefasEmEsperaList.add(tarefaTemp);
                }
            }
        }
        return true;
    }

    /** Método que retorna uma lista com os tempos das ocorrências entre o tempo atual e o tempo mais a carga.
     * Percorre o vetor ordenado dos tempos de ocorrência e adiciona à lista de retorno cada tempo
     * que esteja no intervalo 'tempoAtualMaisCarga > TempoAoIterar > tempoAtual'.
     */
    private ArrayList<Float> acharProximosTemposEmIntervalo(float tempoAtual, float tempoAtualMaisCarga) {
        // Only times strictly greater than tempoAtual and strictly less than tempoAtualMaisCarga
        // are added.
        ArrayList<Float> tempos = new ArrayList(2);
        int i = 0;
        while (i < temposDeOcorrenciaVetor.length && temposDeOcorrenciaVetor[i] < tempoAtualMaisCarga) {
            if (temposDeOcorrenciaVetor[i] > tempoAtual)
                tempos.add(temposDeOcorrenciaVetor[i]);
            i++;
        }
        return tempos;
    }

    /** Método para receber uma tarefa.
     * Adiciona um período a lista de periodos que será utilizada,
     * adiciona uma Tarefa à lista de tarefas que será utilizada.
     *
     *@params  - Tarefa - Tarefa a ser inserida
     */
    public void inserirTarefa(TarefaPeriodica tar) {
        // The period is stored rounded to an int. Example: 7.5 becomes 8.
        periodosList.add(Math.round(tar.getPeriodo()));
        tarefasList.add(tar);
    }

    /**
     * Total idle time accumulated by escalonar. It is 0 until comecar runs.
     */
    public float getTempoDeFolgas() {
        return tempoDeFolgas;
    }
}
