/*
 * Simulates preemptive fixed-priority scheduling of periodic tasks on one processor up to a time
 * horizon, and sums the processor's idle time. inicio copies the input tasks and picks the
 * horizon. It then expands each task into one TarefaBasica per release, with an absolute deadline,
 * collects the distinct release instants, and starts the recursive escalonar at time 0. escalonar
 * moves from event to event. At each event it queues the occurrences released at that instant and
 * runs the first one after a priority sort, until it finishes or a higher-priority release
 * interrupts it. State lives in fields, several of them static, so the constructor must run before
 * inicio.
 */
package VelbeDor.Gerador;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeSet;

public class MonoPeriodicasBasico
{
    private TarefaMono tarefaSelecionada = null;
    static ArrayList<Tarefa> tarefasList;
    static ArrayList<TarefaMono> tarExecutar;
    static ArrayList<TarefaBasica> todasOcorrenciasList;
    /**
     * Occurrences that are released and not yet finished. gerarListaDeEspera fills it, and so does
     * verificarSePodeExecutarSemInterromper as a side effect.
     */
    ArrayList<TarefaBasica> tarefasEmEsperaList;
    static TreeSet<Float> temposDeOcorrenciaSet;
    ArrayList<Integer> periodosList;
    TarefaBasica tarefaExecutando;
    String nome;
    Escalonador esc;
    static float tempoAtual;
    static float tempoInicio;
    ArrayList<source.TarefaParaComparacao> armazenaEscalonamentoTaxaMonotonica;
    ArrayList<source.TarefaParaComparacao> tarefas = new ArrayList<source.TarefaParaComparacao>();
    /**
     * Horizon: releases up to and including this time are generated, and escalonar stops once the
     * clock reaches it.
     */
    float limiteDeGeracao;
    /**
     * Idle time found by escalonar, summed gap by gap; it starts at 0 for each instance.
     */
    float tempoDeFolgas;
    float maiorPeriodo;
    float[] temposDeOcorrenciaVetor;
    static boolean variacao;
    String saidaDoEscalonamento = "\n";
    String dataString;

    public MonoPeriodicasBasico()
    {
        // Replaces the static collections with empty ones, so a new instance discards what an
        // earlier one collected. tarExecutar is not reset here; inicio sets it.
        temposDeOcorrenciaSet = new TreeSet<Float>();
        todasOcorrenciasList = new ArrayList<TarefaBasica>();
        tarefasEmEsperaList = new ArrayList<TarefaBasica>();
        periodosList = new ArrayList<Integer>();
        tarefasList = new ArrayList<Tarefa>(5);
        armazenaEscalonamentoTaxaMonotonica = new ArrayList<source.TarefaParaComparacao>();
    }


    public void inicio(ArrayList<TarefaMono> tarExec)
    {
        // When the dynamic option is selected in GerarEscalonadorMono, a scheduler is loaded by
        // the name stored there and kept in esc.
        if(GerarEscalonadorMono.jRadioButtonP2Dinamica.isSelected()){
            esc = Carregar.getNewEscalonador(GerarEscalonadorMono.nomeEsc);
        }
        tarExecutar = tarExec;
        Utilitarios.imprimirLista(tarExecutar);
        copiaListaParaManipulacao(tarExecutar);

        // Priorities on the copies follow list position: with three tasks the first gets 3, the
        // second 2 and the third 1. This replaces the priority set in copiaListaParaManipulacao.
        Iterator it2 = tarefasList.iterator();
        int pri2 = tarefasList.size();

        while(it2.hasNext())
        {
            TarefaPeriodica tarTemp2 = (TarefaPeriodica)it2.next();
            tarTemp2.setPrioridade(pri2);
            pri2--;
        }
        Utilitarios.imprimirLista(tarefasList);
        // When aperiodic tasks exist, the horizon is taken from MonoAperiodicas.maiorPeriodo
        // instead of being computed from these periods.
        if(!(GerarEscalonadorMono.TarefasAperiodicas.isEmpty())){
            limiteDeGeracao = MonoAperiodicas.maiorPeriodo;
        }
        else{
            limiteDeGeracao = definirLimiteDeGeracao();    
        }
        
        gerarInstantesDeOcorrenciaDasPeriodicas();
        gerarInstantesDeOcorrenciaDasPeriodicas2();
        Utilitarios.ordenarListaPorTempo(todasOcorrenciasList);
        // The TreeSet holds each distinct release time once, in ascending order. acharProximoTempo
        // and acharProximosTemposEmIntervalo scan this array assuming that order.
        temposDeOcorrenciaVetor = Utilitarios.arrayListParaVetorDeFloat(temposDeOcorrenciaSet);
        escalonar(0.0f);


        
        System.out.println(saidaDoEscalonamento);
    }

    public float getTempoDeFolgas()
    {
        return tempoDeFolgas;
    }

    private void escalonar(float tempoAtual)
    {
        // Each call handles one event and then recurses with the new clock, so recursion depth
        // grows with the number of events before the horizon.
        if ((tempoAtual >= limiteDeGeracao) || (todasOcorrenciasList.size() < 1))

            return;
        // Next event: the first release strictly after the clock. For example, with releases {0,
        // 4, 6, 8} at time 4 this is 6.
        float proximoTempo = acharProximoTempo(tempoAtual);
        gerarListaDeEspera(tempoAtual);
        Utilitarios.ordenarListaPorPrioridade(tarefasEmEsperaList);

        // Nothing is ready, so the gap until the next release counts as idle time and the clock
        // jumps there.
        if (tarefasEmEsperaList.size() < 1)
        {
            tempoDeFolgas += proximoTempo - tempoAtual;
            tempoAtual = proximoTempo;
        }
        else
        {
            // The task at index 0 after the sort runs. verificarSePodeExecutarSemInterromper
            // treats a larger priority number as more urgent.
            tarefaExecutando = tarefasEmEsperaList.get(0);
            float tempoDeInicio = tempoAtual;
            
            // Looks only at the next release. Any tasks released there that do not preempt are
            // queued as a side effect.
            boolean podeExecutarCargaCompleta = verificarSePodeExecutarSemInterromper(
                tempoAtual, tarefaExecutando.getCarga(), proximoTempo);

            if (podeExecutarCargaCompleta)
            {
                float proxTemp = 0.0f;
                // If the next release does not preempt, releases strictly after it and strictly
                // before start plus load are checked in order. That instant becomes proximoTempo.
                ArrayList proximosTempos =  new ArrayList(2);
                proximosTempos = acharProximosTemposEmIntervalo(proximoTempo,
                	tempoAtual + tarefaExecutando.getCarga());

                Iterator it = proximosTempos.iterator();
                while (it.hasNext() && podeExecutarCargaCompleta)
                {
                    proxTemp = (Float)it.next();
                    podeExecutarCargaCompleta = verificarSePodeExecutarSemInterromper(
                    		tempoAtual, tarefaExecutando.getCarga(), proxTemp);
                }
                // preempted at the first arrival that interrupts the task
                if (!podeExecutarCargaCompleta)
                	proximoTempo = proxTemp;
            }
            if (podeExecutarCargaCompleta)
            {
                // Finished: the clock advances by the whole remaining load, and the occurrence
                // leaves both lists so it is never queued again.
                tempoAtual = tempoDeInicio + tarefaExecutando.getCarga();
                tarefasEmEsperaList.remove(tarefaExecutando);
                todasOcorrenciasList.remove(tarefaExecutando);
            }
            else
            {
                // Preempted: the clock moves to the interrupting release and the load shrinks by
                // the time run. For example, load 3 started at 0 and cut at 2 leaves 1. The
                // occurrence stays queued with that remaining load.
                tempoAtual = proximoTempo;
                tarefaExecutando.setCarga(
                    tarefaExecutando.getCarga() - (tempoAtual - tempoDeInicio));
            }
        }
        escalonar(tempoAtual);
    }

    boolean verificarSePodeExecutarSemInterromper(
        float tempoAtual, 
        float carg, 
        float proximoTempo)
    {
        ArrayList tarefasNoProximoTempo = new ArrayList();
        // The load fits before proximoTempo, so nothing can interrupt it and the arrivals are not
        // examined.
        if ( tempoAtual + carg <= proximoTempo)
            return true;
        tarefasNoProximoTempo = retornarTarefasDoTempoAtual(proximoTempo);
        Iterator it = tarefasNoProximoTempo.iterator();
        // No pending occurrence is released at that instant, so nothing can preempt.
        if (!it.hasNext())
            return true;
        else
            while (it.hasNext())
            {
                TarefaBasica tarefaTemp = (TarefaBasica)it.next();
                // Only a strictly larger priority number preempts; equal priority does not. Tasks
                // examined before a preempting one are already queued when false is returned.
                if ((tarefaExecutando.getPrioridade() < tarefaTemp.getPrioridade()))
                    return false;
                if (!tarefasEmEsperaList.contains(tarefaTemp))
                    tarefasEmEsperaList.add(tarefaTemp);
            }
        return true;
    }
    float acharProximoTempo(
        float tempoAtual)
    {
        int i;
        // Stops at the first time greater than tempoAtual or at the last index. With releases {0,
        // 4, 8} at time 8 it returns 8. An empty array would fail at index 0; escalonar never
        // calls this with no occurrences left.
        for(i = 0; temposDeOcorrenciaVetor[i] <= tempoAtual 
            && ((i+1) < temposDeOcorrenciaVetor.length); i++);
        return temposDeOcorrenciaVetor[i];
    }
    /**
     * Release times strictly after tempoAtual and below the end of the load, the last element
     * included.
     */
    ArrayList<Float> acharProximosTemposEmIntervalo(
        float tempoAtual, 
        float tempoAtualMaisCarga)
    {
        ArrayList<Float> tempos = new ArrayList<Float>(2);
        int i;
        // Example: releases {0, 4, 6, 8, 12} with bounds 4 and 9 give [6, 8]. The loop stops at 12
        // because the array is ascending.
        for(i = 0; i < temposDeOcorrenciaVetor.length
            && temposDeOcorrenciaVetor[i] < tempoAtualMaisCarga; i++)
        {
            if (temposDeOcorrenciaVetor[i] > tempoAtual)
            {
                tempos.add(temposDeOcorrenciaVetor[i]);
            }
        }
        return tempos;
    }
    /**
     * Arrival times are matched with exact float equality, so a task is only queued when the time
     * lands exactly on its release; one already queued by the preemption check is not added again.
     */
    void gerarListaDeEspera(
        float tempoAtual)
    {
        for (Iterator it = todasOcorrenciasList.iterator(); it.hasNext();)
        {
            TarefaBasica tarefa = (TarefaBasica)it.next();
                if(tarefa.getChegada() == tempoAtual && !tarefasEmEsperaList.contains(tarefa))
                tarefasEmEsperaList.add(tarefa);
        }
    }

    ArrayList<TarefaBasica> retornarTarefasDoTempoAtual(
        float tempo)
    {
        // Uses exact float equality. Finished occurrences are already removed from
        // todasOcorrenciasList, so only pending ones are returned.
        ArrayList<TarefaBasica> retorno = new ArrayList<TarefaBasica>();

        for (Iterator it = todasOcorrenciasList.iterator(); 
            it.hasNext();)
        {
            TarefaBasica tarefa = (TarefaBasica)it.next();
            if (tarefa.getChegada() == tempo)
                retorno.add(tarefa);
        }
        return retorno;
    }

    float definirLimiteDeGeracao()
    {
        int contador = 0;
        // Needs at least one task: get(0) throws IndexOutOfBoundsException on an empty list.
        maiorPeriodo = tarExecutar.get(0).getPeriodo();
        for (; contador < tarExecutar.size(); contador++)
        {
            // Periods are truncated to int for the LCM, so 2.5 counts as 2. periodosList is a
            // field and keeps the values of any earlier call.
            periodosList.add((int) tarExecutar.get(contador).getPeriodo());
            if(maiorPeriodo < tarExecutar.get(contador).getPeriodo()){
                maiorPeriodo = tarExecutar.get(contador).getPeriodo();
            }
        }
        int MMC = Utilitarios.calcularMMCDosPeriodos(periodosList);
        // LCM is used only while it stays between 2 and 6 times the largest period
        if(!(MMC > 6*maiorPeriodo) && !(MMC < 2*maiorPeriodo)){
            return MMC;
        }
        
        // Example: periods 4 and 6 give LCM 12, which lies within 12..36 for largest period 6, so
        // the result is 12. Periods 5, 7 and 9 give 315, above 54, so the result is 4 * 9 = 36.
        return 4*maiorPeriodo;
    }

    void gerarInstantesDeOcorrenciaDasPeriodicas()
    {
        int multiplicador;
        for (Iterator i = tarExecutar.iterator(); i.hasNext();)
        {
            TarefaMono tarefa = (TarefaMono)i.next();
            multiplicador = 0;
            // Releases are the arrival plus whole multiples of the period, up to and including the
            // horizon. Arrival 0, period 4 and horizon 12 give 0, 4, 8 and 12.
            while ((tarefa.getChegada() + multiplicador * tarefa.getPeriodo()) 
                <= limiteDeGeracao)
            {
                TarefaBasica tarefaOcorrencia = 
                    new TarefaBasica(
                        tarefa.getNome(),
                        tarefa.getCarga(),
                        tarefa.getChegada() 
                        + multiplicador * tarefa.getPeriodo());
                    tarefaOcorrencia.setPrioridade(tarefa.getPrioridade());
                tarefa.addNumeroDeOcorrencias();
                // The deadline becomes absolute: release time plus the task's relative deadline.
                tarefaOcorrencia.setDeadline(
                    tarefaOcorrencia.getChegada() + tarefa.getDeadline());
                todasOcorrenciasList.add(tarefaOcorrencia);
                // Equal release times from different tasks collapse to one entry in the set.
                temposDeOcorrenciaSet.add(tarefaOcorrencia.getChegada());
                multiplicador++;
            }
        }
    }
    /**
     * Walks the same releases over the copies in tarefasList and raises each copy's occurrence
     * count.
     */
    void gerarInstantesDeOcorrenciaDasPeriodicas2()
    {
        int multiplicador;
        for (Iterator i = tarefasList.iterator(); i.hasNext();)
        {
            TarefaPeriodica tarefa = (TarefaPeriodica)i.next();
            multiplicador = 0;
            while ((tarefa.getChegada() + multiplicador * tarefa.getPeriodo())
                <= limiteDeGeracao)
            {
                TarefaBasica tarefaOcorrencia = 
                    new TarefaBasica(
                        tarefa.getNome(),
                        tarefa.getCarga(),
                        tarefa.getChegada()
                        + multiplicador * tarefa.getPeriodo());
                    tarefaOcorrencia.setPrioridade(tarefa.getPrioridade());
                tarefa.addNumeroDeOcorrencias();
                tarefaOcorrencia.setDeadline(
                    tarefaOcorrencia.getChegada() + tarefa.getDeadline());
                multiplicador++;
            }
        }
    } 
    
    /**
     * Appends one TarefaPeriodica per input task to the static tarefasList, built from its name,
     * load, period and arrival and given its priority. It prints each task's name, load and
     * arrival.
     */
    public void copiaListaParaManipulacao(ArrayList<TarefaMono> tarE){
        System.out.println("Cheguei");
        tarE.iterator();
        int i = 0;
        for(i = 0; i < tarE.size(); i++){
            System.out.println(tarE.get(i).getNome());
            System.out.println(tarE.get(i).getCarga());
            System.out.println(tarE.get(i).getChegada());
            TarefaPeriodica tar = new TarefaPeriodica(tarE.get(i).getNome(), tarE.get(i).getCarga(), tarE.get(i).getPeriodo(), tarE.get(i).getChegada());
            tar.setPrioridade(tarE.get(i).getPrioridade());
            tarefasList.add(tar);
        }
    } 
}
