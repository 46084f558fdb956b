/*
 * Simulates a deferrable server on top of the rate-monotonic base over a fixed horizon. comecar
 * runs a plain rate-monotonic pass on the periodic tasks and reads its idle time. It turns that
 * into a budget per shortest period and adds the server as a periodic task ranked above all
 * others. It then fills one time-ordered job list from the periodic releases and the given or
 * randomly drawn aperiodic arrivals. escalonar advances event by event, running the top waiting
 * job through executarPeriodica or executarAperiodica; these share the budget
 * cargaGeralDoServidor, suspend aperiodic jobs when it runs out and refill it at each server
 * release. Tasks must be inserted before comecar is called.
 */
package source;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

import javax.swing.JOptionPane;

public class ALG_ServidorDeferencia extends ALG_TaxaMonotonica
{

    /**
     * Starts the period extremes at sentinels so the first inserted period replaces both; the
     * aperiodic lists must exist before inserirTarefaAperiodica is called.
     */
    public ALG_ServidorDeferencia()
    {
        tarefasAperiodicasList = new ArrayList();
        tarefasAperiodicasOcorrenciasList = new ArrayList();
        tarefasAperiodicasSuspendidasList = new ArrayList();
        tarefasAperiodicasJaComOcorrencias = new ArrayList();
        maiorIntervaloDeChegadas = -10000F;
        maiorPeriodo = -10000F;
        menorPeriodo = 10000F;
        armazenaEscalonamentoServidorDeferencia = new ArrayList();
    }

    @Override
    public void comecar()
    {
        // The base pass sees only the periodic tasks, because the server is added only after it,
        // so the value read from getTempoDeFolgas does not include server time.
        taxaMonotonicaInicial = new ALG_TaxaMonotonicaBasico(maiorPeriodo);
        inserirTarefasPeriodicasNoTaxaMonotonica();
        taxaMonotonicaInicial.comecar();
        tempoDeFolgas = taxaMonotonicaInicial.getTempoDeFolgas();
        periodoDoServidor = menorPeriodo;
        // Spreads that value over the server periods inside the longest period: with 6 units,
        // longest period 20 and server period 5, the budget is 6 / (20 / 5) = 1.5 per server
        // period.
        cargaDoServidor = tempoDeFolgas / (maiorPeriodo / periodoDoServidor);
        JOptionPane.showMessageDialog(null, "Using " + cargaDoServidor + " time units as Server's load.");
        // A zero or negative budget leaves no room for aperiodic work, so nothing is generated or
        // scheduled.
        if(cargaDoServidor > 0.0F)
        {
            cargaGeralDoServidor = cargaDoServidor;
            servidor = new TarefaPeriodica("DS", cargaDoServidor, periodoDoServidor, 0.0F);
            // tarefasList still holds only the n periodic tasks here, so the server gets n + 1
            // while atribuirPrioridadeAsTarefas hands them n down to 1; a larger number outranks a
            // smaller one in verificarSePodeExecutarSemInterromper.
            prioridadeDoServidor = tarefasList.size() + 1;
            servidor.setPrioridade(prioridadeDoServidor);
            inserirTarefaPeriodica(servidor);
            limiteDeGeracao = definirLimiteDeGeracao();
            atribuirPrioridadeAsTarefas();
            atribuirPrioridadeAsTarefasAperiodicas();
            System.out.println("");
            Utilitarios.imprimirLista(tarefasList);
            System.out.println("");
            // The server is in tarefasList by now, so its releases become jobs too, every period
            // from time 0; random aperiodic arrivals are drawn only when some template came
            // without given arrival times.
            gerarInstantesDeOcorrenciaDasPeriodicas();
            if(tarefasAperiodicasList.size() != tarefasAperiodicasJaComOcorrencias.size())
                gerarInstantesDeOcorrenciaDasAperiodicas();
            Utilitarios.ordenarListaPorTempo(todasOcorrenciasList);
            Utilitarios.ordenarListaPorTempo(tarefasAperiodicasOcorrenciasList);
            // acharProximoTempo walks this array in order and expects the times ascending.
            temposDeOcorrenciaVetor = Utilitarios.arrayListParaVetorDeFloat(temposDeOcorrenciaSet);
            // Aperiodic templates join tarefasList so the addTempo methods and the deadline
            // checks, which look templates up by name there, record statistics for them too; the
            // server is taken out again once scheduling ends.
            tarefasList.addAll(tarefasAperiodicasList);
            Utilitarios.ordenarListaPorPrioridade(tarefasList);
            Utilitarios.imprimirLista(tarefasList);
            escalonar(0.0F);
            tarefasList.remove(servidor);
            System.out.println(saidaDoEscalonamento);
        } else
        {
            JOptionPane.showMessageDialog(null, "Server's load is ZERO, reduce the number of periodic tasks or their loads", "Error...", 0);
        }
    }

    /**
     * Also used for the server in comecar; its period equals the smallest one, so the extremes
     * stay the same. Periods are stored rounded to whole numbers in periodosList.
     */
    public void inserirTarefaPeriodica(TarefaPeriodica tarP)
    {
        maiorPeriodo = Math.max(maiorPeriodo, tarP.getPeriodo());
        menorPeriodo = Math.min(menorPeriodo, tarP.getPeriodo());
        periodosList.add(Integer.valueOf(Math.round(tarP.getPeriodo())));
        tarefasList.add(tarP);
    }

    /**
     * Each given time becomes one job whose absolute deadline is that time plus the template's
     * deadline, e.g. arrival 40 and deadline 15 give 55. A null array leaves the template to the
     * random arrivals drawn in gerarInstantesDeOcorrenciaDasAperiodicas.
     */
    public void inserirTarefaAperiodica(TarefaAperiodica tarA, float ocorrs[])
    {
        maiorIntervaloDeChegadas = Math.max(maiorIntervaloDeChegadas, tarA.getIntervaloMinChegadas());
        tarefasAperiodicasList.add(tarA);
        if(ocorrs != null)
        {
            numeroDeAperiodicasJaComOcorrencias++;
            for(int i = 0; i < ocorrs.length; i++)
            {
                TarefaAperiodica tarefaAperiodicaOcorrencia;
                if(variacao)
                {
                    float c = gerarCargaComVariacao(tarA.getCarga());
                    tarefaAperiodicaOcorrencia = new TarefaAperiodica(tarA.getNome(), c, ocorrs[i] + tarA.getDeadline(), tarA.getIntervaloMinChegadas(), ocorrs[i]);
                } else
                {
                    tarefaAperiodicaOcorrencia = new TarefaAperiodica(tarA.getNome(), tarA.getCarga(), ocorrs[i] + tarA.getDeadline(), tarA.getIntervaloMinChegadas(), ocorrs[i]);
                }
                // Given jobs get priority 10000, above the server and every periodic task, whereas
                // drawn jobs get the server priority.
                tarefaAperiodicaOcorrencia.setPrioridade(10000);
                tarefasAperiodicasOcorrenciasList.add(tarefaAperiodicaOcorrencia);
                addNumeroDeOcorrencias(tarefaAperiodicaOcorrencia.getNome());
                addInstanteDeOcorrencias(tarefaAperiodicaOcorrencia.getNome(), ocorrs[i]);
                todasOcorrenciasList.add(tarefaAperiodicaOcorrencia);
                temposDeOcorrenciaSet.add(tarefaAperiodicaOcorrencia.getChegada());
            }

            // Marking the template keeps gerarInstantesDeOcorrenciaDasAperiodicas from drawing
            // further arrivals for it; comecar later resets every template's priority to the
            // server's.
            tarefasAperiodicasJaComOcorrencias.add(tarA);
            tarA.setPrioridade(prioridadeDoServidor);
        }
    }

    /**
     * Must run while tarefasList holds only periodic tasks, before the server and the aperiodic
     * templates are added, since each element is cast to TarefaPeriodica.
     */
    void inserirTarefasPeriodicasNoTaxaMonotonica()
    {
        TarefaPeriodica tarTemp;
        for(Iterator it = tarefasList.iterator(); it.hasNext(); taxaMonotonicaInicial.inserirTarefa(tarTemp))
            tarTemp = (TarefaPeriodica)it.next();

    }

    @Override
    void atribuirPrioridadeAsTarefas()
    {
        // Orders by shortest period first, and among equal periods by larger load first, so the
        // first task in this order receives the highest number.
        Collections.sort(tarefasList, new Comparator() {

            @Override
            public int compare(Object o1, Object o2)
            {
                TarefaPeriodica t1 = (TarefaPeriodica)o1;
                TarefaPeriodica t2 = (TarefaPeriodica)o2;
                if(t1.getPeriodo() < t2.getPeriodo())
                    return -1;
                if(t1.getPeriodo() > t2.getPeriodo())
                    return 1;
                if(t1.getCarga() > t2.getCarga())
                    return -1;
                return t1.getCarga() >= t2.getCarga() ? 0 : 1;
            }

        }
);
        // Numbers count down from size - 1 and skip the server, so three periodic tasks plus the
        // server receive 3, 2 and 1.
        int pri = tarefasList.size() - 1;
        for(Iterator it = tarefasList.iterator(); it.hasNext();)
        {
            TarefaPeriodica tarTemp = (TarefaPeriodica)it.next();
            // the server keeps the priority it was given in comecar()
            if(tarTemp.getNome().equals("DS"))
                continue;
            tarTemp.setPrioridade(pri);
            pri--;
        }

    }

    /**
     * Expands every task in tarefasList, the server included, into jobs at arrival + k * period
     * for each k whose time is no later than limiteDeGeracao, each due at its next release; period
     * 5 from time 0 with the limit 1500 yields 301 jobs. numeroDeTarefasPeriodicas counts all of
     * them, the server's as well.
     */
    @Override
    void gerarInstantesDeOcorrenciaDasPeriodicas()
    {
        Iterator iterador = tarefasList.iterator();
        Object tarefa;
        for(; iterador.hasNext();)
        {
            tarefa = (TarefaPeriodica)iterador.next();
            for(int multiplicador = 0; ((TarefaBasica) (tarefa)).getChegada() + (float)multiplicador * ((TarefaPeriodica) (tarefa)).getPeriodo() <= limiteDeGeracao; numeroDeTarefasPeriodicas++)
            {
                TarefaPeriodica tarefaOcorrencia;
                if(variacao)
                {
                    float c = gerarCargaComVariacao(((TarefaBasica) (tarefa)).getCarga());
                    tarefaOcorrencia = new TarefaPeriodica(((TarefaBasica) (tarefa)).getNome(), c, ((TarefaPeriodica) (tarefa)).getPeriodo(), ((TarefaBasica) (tarefa)).getChegada() + (float)multiplicador * ((TarefaPeriodica) (tarefa)).getPeriodo());
                } else
                {
                    tarefaOcorrencia = new TarefaPeriodica(((TarefaBasica) (tarefa)).getNome(), ((TarefaBasica) (tarefa)).getCarga(), ((TarefaPeriodica) (tarefa)).getPeriodo(), ((TarefaBasica) (tarefa)).getChegada() + (float)multiplicador * ((TarefaPeriodica) (tarefa)).getPeriodo());
                }
                // Jobs copy the template's priority, so the sorting and numbering must already
                // have run.
                tarefaOcorrencia.setPrioridade(((TarefaBasica) (tarefa)).getPrioridade());
                ((TarefaPeriodica) (tarefa)).addNumeroDeOcorrencias();
                tarefaOcorrencia.setDeadline(tarefaOcorrencia.getChegada() + tarefaOcorrencia.getPeriodo());
                todasOcorrenciasList.add(tarefaOcorrencia);
                temposDeOcorrenciaSet.add(tarefaOcorrencia.getChegada());
                multiplicador++;
            }

        }

    }

    void gerarInstantesDeOcorrenciaDasAperiodicas()
    {
        float cargaTotalAperiodicas = 0.0F;
        boolean continuar = true;
        // cd is the server's capacity over the whole horizon: 1500 / 5 * 1.5 = 450 units with
        // server period 5 and budget 1.5.
        float cd = limiteDeGeracao / periodoDoServidor * cargaDoServidor;
        while(continuar)
        {
            // Math.random() * size - 1 lies in [-1, size - 1), so rounding yields -1 up to size -
            // 1, and -1 is folded into index 0.
            int indice = Math.round((float)Math.random() * (float)tarefasAperiodicasList.size() - 1.0F);
            if(indice == -1)
                indice = 0;
            // a task given its own arrivals gets no drawn ones
            if(tarefasAperiodicasJaComOcorrencias.contains(tarefasAperiodicasList.get(indice)))
                continue;
            // The template's load is summed, not the varied load of the created job.
            cargaTotalAperiodicas += tarefasAperiodicasList.get(indice).getCarga();
            criarTarefaOcorrencia(tarefasAperiodicasList.get(indice));
            // once the drawn load is comparable to the server's capacity, stop at random
            if(cd >= 0.29999999999999999D * (double)cargaTotalAperiodicas && cd <= 1.5D * (double)cargaTotalAperiodicas)
            {
                // With cd = 450 the band means a drawn total between 300 and 1500; inside it each
                // further draw happens with probability one half, while below it drawing always
                // goes on.
                float sorteioZeroUm = (float)Math.random();
                if((double)sorteioZeroUm > 0.5D)
                    continuar = true;
                else
                    continuar = false;
            } else
            // a draw past the band stops, as no later draw brings the total back into it
            if(cd < 0.29999999999999999D * (double)cargaTotalAperiodicas)
                continuar = false;
        }

    }

    /**
     * Draws a whole-number arrival in 0..limiteDeGeracao, redrawing while the same template
     * already has a job there, so no two jobs of one template share an arrival; the deadline is
     * that arrival plus the template's relative deadline.
     */
    void criarTarefaOcorrencia(TarefaAperiodica tarefaAperiodica)
    {
        float c;
        for(c = Math.round(Math.random() * (double)limiteDeGeracao); verificarSeOTempoJaFoiSorteado(c, tarefaAperiodica.getNome()); c = Math.round(Math.random() * (double)limiteDeGeracao));
        TarefaAperiodica tarefaAperiodicaOcorrencia;
        if(variacao)
        {
            float c2 = gerarCargaComVariacao(tarefaAperiodica.getCarga());
            tarefaAperiodicaOcorrencia = new TarefaAperiodica(tarefaAperiodica.getNome(), c2, c + tarefaAperiodica.getDeadline(), tarefaAperiodica.getIntervaloMinChegadas(), c);
        } else
        {
            tarefaAperiodicaOcorrencia = new TarefaAperiodica(tarefaAperiodica.getNome(), tarefaAperiodica.getCarga(), c + tarefaAperiodica.getDeadline(), tarefaAperiodica.getIntervaloMinChegadas(), c);
        }
        tarefaAperiodicaOcorrencia.setPrioridade(prioridadeDoServidor);
        tarefasAperiodicasOcorrenciasList.add(tarefaAperiodicaOcorrencia);
        addNumeroDeOcorrencias(tarefaAperiodicaOcorrencia.getNome());
        addInstanteDeOcorrencias(tarefaAperiodicaOcorrencia.getNome(), c);
        todasOcorrenciasList.add(tarefaAperiodicaOcorrencia);
        temposDeOcorrenciaSet.add(tarefaAperiodicaOcorrencia.getChegada());
    }

    /**
     * A linear scan over todasOcorrenciasList; it sees every job because generation finishes
     * before escalonar starts removing finished ones.
     */
    boolean verificarSeOTempoJaFoiSorteado(float tempo, String nomeTar)
    {
        Iterator iterator = todasOcorrenciasList.iterator();
        while(iterator.hasNext())
        {
            TarefaBasica tar = (TarefaBasica)iterator.next();
            if(tar.getNome().equals(nomeTar) && tar.getChegada() == tempo)
                return true;
        }
        return false;
    }

    /**
     * Performs one scheduling step and calls itself with the new time, so the recursion is as deep
     * as the number of steps. Scheduling ends when no jobs remain or every counted periodic job
     * has run; the aperiodic jobs still suspended then are checked against their deadlines at the
     * final time before output is saved.
     */
    @Override
    void escalonar(float tempoAtual)
    {
        if(todasOcorrenciasList.size() < 1 || numeroDeTarefasPeriodicasExecutadas == numeroDeTarefasPeriodicas)
        {
            saidaDoEscalonamento = saidaDoEscalonamento + "Time " + tempoAtual + ": End of scheduling\n";
            aperiodicasQueNaoTerminaram = new ArrayList();
            // A job can sit in the suspended list more than once, so duplicates are dropped and
            // each unfinished job is judged once.
            for(Iterator it = tarefasAperiodicasSuspendidasList.iterator(); it.hasNext();)
            {
                TarefaAperiodica tar = (TarefaAperiodica)it.next();
                if(!aperiodicasQueNaoTerminaram.contains(tar))
                    aperiodicasQueNaoTerminaram.add(tar);
            }

            verificarDeadlineAposTermino(tempoAtual);
            salvarSaida("Deferrable Server");
            salvarEntrada("Deferrable Server");
            return;
        }
        // The next event time is taken before the waiting list is rebuilt; the executors use it as
        // the first point where a newcomer could preempt.
        float proximoTempo = acharProximoTempo(tempoAtual);
        gerarListaDeEspera(tempoAtual);
        Utilitarios.ordenarListaPorPrioridade(tarefasEmEsperaList);
        if(tarefasEmEsperaList.size() < 1)
        {
            // acharProximoTempo returns the last arrival time once time has reached it, so a next
            // time not after now means no further events.
            if(proximoTempo <= tempoAtual)
            {
                saidaDoEscalonamento = saidaDoEscalonamento + "Time " + tempoAtual + ": End of scheduling\n";
                aperiodicasQueNaoTerminaram = new ArrayList();
                for(Iterator it = tarefasAperiodicasSuspendidasList.iterator(); it.hasNext();)
                {
                    TarefaAperiodica tar = (TarefaAperiodica)it.next();
                    if(!aperiodicasQueNaoTerminaram.contains(tar))
                        aperiodicasQueNaoTerminaram.add(tar);
                }

                verificarDeadlineAposTermino(tempoAtual);
                salvarSaida("Deferrable Server");
                salvarEntrada("Deferrable Server");
                return;
            }
            if(todasOcorrenciasList.size() <= 0)
                return;
            // tempoDeFolgas, set from the base pass in comecar, keeps accumulating the simulated
            // idle spans on top of that value.
            tempoDeFolgas += proximoTempo - tempoAtual;
            saidaDoEscalonamento = saidaDoEscalonamento + "Time " + tempoAtual + ": Processor idle until " + proximoTempo + "\n";
            tempoAtual = proximoTempo;
        } else
        {
            // tarefasEmEsperaList persists between steps; jobs leave it only when they finish or
            // are suspended, so an interrupted job competes again at the next step.
            tarefaExecutando = tarefasEmEsperaList.get(0);
            if(tarefaExecutando instanceof TarefaAperiodica)
                tempoAtual = executarAperiodica(tempoAtual, proximoTempo, tarefaExecutando);
            else
            if(tarefaExecutando instanceof TarefaPeriodica)
                tempoAtual = executarPeriodica(tempoAtual, proximoTempo, tarefaExecutando);
        }
        escalonar(tempoAtual);
    }

    /**
     * Queues each job whose arrival equals tempoAtual exactly; event times are the same arrival
     * values put in temposDeOcorrenciaSet, so exact float comparison matches them. A server
     * release instead refills the budget to cargaDoServidor and moves every suspended aperiodic
     * job back to waiting.
     */
    @Override
    void gerarListaDeEspera(float tempoAtual)
    {
        TarefaBasica servidor = null;
        Iterator iterador = todasOcorrenciasList.iterator();
        boolean recarregou = false;
        while(iterador.hasNext())
        {
            TarefaBasica tarefa = (TarefaBasica)iterador.next();
            if(tarefa.getChegada() == tempoAtual)
                if(tarefa.getNome().equals("DS"))
                {
                    recarregou = true;
                    servidor = tarefa;
                    cargaGeralDoServidor = cargaDoServidor;
                    if(tempoAtual != 0.0F)
                        saidaDoEscalonamento = saidaDoEscalonamento + "Time " + tempoAtual + ": Server reloaded\n";
                    if(tarefasAperiodicasSuspendidasList.size() > 0)
                    {
                        tarefasEmEsperaList.addAll(tarefasAperiodicasSuspendidasList);
                        tarefasAperiodicasSuspendidasList.clear();
                    }
                } else
                if(!tarefasAperiodicasSuspendidasList.contains(tarefa) && !tarefasEmEsperaList.contains(tarefa))
                    tarefasEmEsperaList.add(tarefa);
        }
        // The server job is removed after the loop, since removing it mid-iteration would make the
        // iterator throw ConcurrentModificationException; removal also stops another step at the
        // same time from reloading again.
        if(recarregou)
            todasOcorrenciasList.remove(servidor);
    }

    /**
     * Returns true if the job finishes before proximoTempo, or if nothing arriving then outranks
     * it. Arrivals seen here are also queued or suspended, and a server release at proximoTempo
     * reloads the budget.
     */
    @Override
    boolean verificarSePodeExecutarSemInterromper(float tempoAtual, float carg, float proximoTempo)
    {
        // The early return touches no list; past it, checked arrivals are queued or suspended as a
        // side effect even when false is returned partway, and repeated calls rely on the contains
        // checks to avoid duplicates.
        ArrayList tarefasNoProximoTempo = new ArrayList();
        if(tempoAtual + carg <= proximoTempo)
            return true;
        tarefasNoProximoTempo = retornarTarefasDoTempoAtual(proximoTempo);
        for(Iterator it = tarefasNoProximoTempo.iterator(); it.hasNext();)
        {
            Tarefa tarefaTemp = (Tarefa)it.next();
            // A larger number outranks the running job. A server release outranks every periodic
            // task, so a periodic job running across a release is cut there; an aperiodic arrival
            // that finds the budget empty cannot preempt and is suspended instead.
            if(tarefaExecutando.getPrioridade() < tarefaTemp.getPrioridade())
            {
                if((tarefaTemp instanceof TarefaAperiodica) && cargaGeralDoServidor == 0.0F)
                {
                    if(!tarefasAperiodicasSuspendidasList.contains(tarefaTemp))
                        tarefasAperiodicasSuspendidasList.add((TarefaAperiodica)tarefaTemp);
                    continue;
                } else
                {
                    return false;
                }
            }
            if(tarefaTemp instanceof TarefaAperiodica)
            {
                if(cargaGeralDoServidor == 0.0F && !tarefasAperiodicasSuspendidasList.contains(tarefaTemp))
                    tarefasAperiodicasSuspendidasList.add((TarefaAperiodica)tarefaTemp);
                else
                if(cargaGeralDoServidor > 0.0F && !tarefasEmEsperaList.contains(tarefaTemp))
                    tarefasEmEsperaList.add(tarefaTemp);
            } else
            if(!tarefasEmEsperaList.contains(tarefaTemp) && !tarefaTemp.getNome().equals("DS"))
                tarefasEmEsperaList.add(tarefaTemp);
            // A release inside an aperiodic job's slice reloads the budget if it lasted until then;
            // the job's finish charges its whole load, the part run before the release included.
            if(tarefaTemp.getNome().equals("DS") && cargaGeralDoServidor >= proximoTempo - tempoAtual)
            {
                // Example: at time 3 with 2.5 left, load 3 and a full budget of 2, a release at 5
                // gives 2 + 2 = 4; finishing at 6 then leaves 4 - 3 = 1, the 2 of the new period
                // minus the 1 run after 5.
                cargaGeralDoServidor = cargaDoServidor + (proximoTempo - tempoAtual);
                // The release is consumed here so gerarListaDeEspera and later checks do not
                // refill the budget a second time.
                tarefasEmEsperaList.remove(tarefaTemp);
                todasOcorrenciasList.remove(tarefaTemp);
                tarefasEmEsperaList.addAll(tarefasAperiodicasSuspendidasList);
                tarefasAperiodicasSuspendidasList.clear();
                if(proximoTempo != 0.0F)
                    saidaDoEscalonamento = saidaDoEscalonamento + "Time " + proximoTempo + ": Server reloaded\n";
            }
        }

        return true;
    }

    /**
     * Must be called before the finished job leaves todasOcorrenciasList, because it finds the job
     * there by name and arrival; both executors call it first. A finish after the deadline adds
     * one late count and the tardiness, e.g. finish 12 against deadline 10 adds 2, to every
     * template of that name in tarefasList.
     */
    @Override
    void verificarDeadline(float tempoTermino, String nomeTar, float cheg)
    {
        TarefaBasica tarefaTemp3;
        Iterator it = todasOcorrenciasList.iterator();
        while(it.hasNext())
        {
            tarefaTemp3 = (TarefaBasica)it.next();
            if(tarefaTemp3 instanceof Tarefa)
            {
                Tarefa tarefaTemp = (Tarefa)tarefaTemp3;
                if(tarefaTemp.getChegada() == cheg && tarefaTemp.getNome().equals(nomeTar) && tempoTermino > tarefaTemp.getDeadline())
                {
                    if(tarefaTemp.getNome().equals("DS"))
                        continue;
                    saidaDoEscalonamento = saidaDoEscalonamento + "   Task " + tarefaTemp.getNome() + " lost its deadline (current time = " + tempoTermino + ", deadline = " + tarefaTemp.getDeadline() + ")\n";
                    Iterator iterador = tarefasList.iterator();
                    while(iterador.hasNext())
                    {
                        Tarefa tarefaTemp2 = (Tarefa)iterador.next();
                        if(tarefaTemp.getNome().equals(tarefaTemp2.getNome()))
                        {
                            tarefaTemp2.addNumeroDeAtrasos();
                            tarefaTemp2.addTempoAtraso(tempoTermino - tarefaTemp.getDeadline());
                        }
                    }
                    break;
                }
            }
        }
    }

    /**
     * Judges jobs still unfinished when scheduling ends: one whose deadline is at or before the
     * end time counts as late, with tardiness end minus deadline, charged to the first template of
     * that name.
     */
    void verificarDeadlineAposTermino(float tempoTermino)
    {
        TarefaBasica tarefaTemp3;
        for(Iterator it = aperiodicasQueNaoTerminaram.iterator(); it.hasNext();)
        {
            tarefaTemp3 = (TarefaBasica)it.next();
            if(tempoTermino >= tarefaTemp3.getDeadline())
            {
                if(tarefaTemp3.getNome().equals("DS"))
                    continue;
                saidaDoEscalonamento = saidaDoEscalonamento + "   Task " + tarefaTemp3.getNome() + " lost its deadline (current time = " + tempoTermino + ", deadline = " + tarefaTemp3.getDeadline() + ")\n";
                Iterator iterador = tarefasList.iterator();
                while(iterador.hasNext())
                {
                    Tarefa tarefaTemp2 = (Tarefa)iterador.next();
                    if(tarefaTemp3.getNome().equals(tarefaTemp2.getNome()))
                    {
                        tarefaTemp2.addNumeroDeAtrasos();
                        tarefaTemp2.addTempoAtraso(tempoTermino - tarefaTemp3.getDeadline());
                        break;
                    }
                }
            }
        }

    }

    /**
     * Returns the jobs arriving exactly at tempo, in list order, without changing any list.
     */
    @Override
    ArrayList<TarefaBasica> retornarTarefasDoTempoAtual(float tempo)
    {
        ArrayList<TarefaBasica> retorno = new ArrayList();
        Iterator iterador = todasOcorrenciasList.iterator();
        while(iterador.hasNext())
        {
            TarefaBasica tarefa = (TarefaBasica)iterador.next();
            if(tarefa.getChegada() == tempo)
                retorno.add(tarefa);
        }
        return retorno;
    }

    /**
     * Runs the job from tempoAt either to completion or to the first event time at which
     * verificarSePodeExecutarSemInterromper reports a preempting arrival, and returns the new
     * time. Each run is stored as one TarefaParaComparacao slice holding start, amount run and
     * end.
     */
    float executarPeriodica(float tempoAt, float proxTempo, TarefaBasica tarExecutando)
    {
        if(tarExecutando.isJaExecutou())
            saidaDoEscalonamento = saidaDoEscalonamento + "Time " + tempoAt + ": Task " + tarExecutando.getNome() + " restarts its execution\n";
        else
            saidaDoEscalonamento = saidaDoEscalonamento + "Time " + tempoAt + ": Task " + tarExecutando.getNome() + " starts its execution\n";
        TarefaParaComparacao tarefaAux = new TarefaParaComparacao();
        tarefaAux.setChegada(tempoAt);
        tarefaAux.setNome(tarExecutando.getNome());
        float tempoDeInicio = tempoAt;
        // Statistics are recorded only for jobs arriving within the generation horizon.
        if(tarefaExecutando.getChegada() <= limiteDeGeracao)
            addTempoInicioExecucao(tempoDeInicio, tarExecutando.getNome());
        boolean podeExecutarCargaCompleta = verificarSePodeExecutarSemInterromper(tempoAt, tarExecutando.getCarga(), proxTempo);
        if(podeExecutarCargaCompleta)
        {
            float proxTemp = 0.0F;
            ArrayList proximosTempos = new ArrayList(2);
            // The event times returned for the span up to the finish are checked in the order
            // given; the first one with a preempting arrival becomes the interrupt point.
            proximosTempos = acharProximosTemposEmIntervalo(proxTempo, tempoAt + tarExecutando.getCarga());
            for(Iterator it = proximosTempos.iterator(); it.hasNext();)
            {
                proxTemp = ((Float)it.next()).floatValue();
                podeExecutarCargaCompleta = verificarSePodeExecutarSemInterromper(tempoAt, tarExecutando.getCarga(), proxTemp);
                if(!podeExecutarCargaCompleta)
                {
                    proxTempo = proxTemp;
                    break;
                }
            }

        }
        if(podeExecutarCargaCompleta)
        {
            // The finish is measured from this slice's start with the remaining load, e.g. start 4
            // with 3 left ends at 7.
            tempoAt = tempoDeInicio + tarExecutando.getCarga();
            saidaDoEscalonamento = saidaDoEscalonamento + "Time " + tempoAt + ": Task " + tarExecutando.getNome() + " finishes its execution\n";
            if(tarefaExecutando.getChegada() <= limiteDeGeracao)
            {
                addTempoTerminoExecucao(tempoAt, tarExecutando.getNome());
                verificarDeadline(tempoAt, tarExecutando.getNome(), tarExecutando.getChegada());
                addTempoEntrega(tempoAt, tarExecutando.getChegada(), tarExecutando.getNome());
            }
            tarefaAux.setCarga(tarefaExecutando.getCarga());
            tarefaAux.setSaida(tempoAt);
            tarefasEmEsperaList.remove(tarExecutando);
            todasOcorrenciasList.remove(tarExecutando);
            // Only completions count toward numeroDeTarefasPeriodicas, which escalonar compares
            // against to end.
            numeroDeTarefasPeriodicasExecutadas++;
        } else
        {
            tempoAt = proxTempo;
            saidaDoEscalonamento = saidaDoEscalonamento + "Time " + tempoAt + ": Task " + tarExecutando.getNome() + " is interrupted\n";
            // The job keeps only its remaining load: starting at 4 with load 3 and cut at 5 leaves
            // 2, and its next run logs a restart.
            tarExecutando.setCarga(tarExecutando.getCarga() - (tempoAt - tempoDeInicio));
            tarExecutando.setJaExecutou(true);
            if(tarefaExecutando.getChegada() <= limiteDeGeracao)
                addTempoInterrupcaoExecucao(tempoAt, tarExecutando.getNome());
            tarefaAux.setCarga(tempoAt - tempoDeInicio);
            tarefaAux.setSaida(tempoAt);
        }
        armazenaEscalonamentoServidorDeferencia.add(tarefaAux);
        return tempoAt;
    }

    /**
     * Runs an aperiodic job against the shared budget and returns the new time. With an empty
     * budget it suspends the job without advancing time, so escalonar picks another job at the
     * same instant; otherwise the job completes, is cut by a preempting arrival while budget
     * remains, or runs until the budget is spent and waits for the next release.
     */
    float executarAperiodica(float tempoAt, float proxTempo, TarefaBasica tarExecutando)
    {
        if(cargaGeralDoServidor == 0.0F)
        {
            saidaDoEscalonamento = saidaDoEscalonamento + "Time " + tempoAt + ": Task " + tarExecutando.getNome() + " cannot execute since server's load is depleted\n";
            if(!tarefasAperiodicasSuspendidasList.contains(tarExecutando))
                tarefasAperiodicasSuspendidasList.add((TarefaAperiodica)tarExecutando);
            tarefasEmEsperaList.remove(tarExecutando);
            return tempoAt;
        }
        if(tarExecutando.isJaExecutou())
            saidaDoEscalonamento = saidaDoEscalonamento + "Time " + tempoAt + ": Task " + tarExecutando.getNome() + " restarts its execution\n";
        else
            saidaDoEscalonamento = saidaDoEscalonamento + "Time " + tempoAt + ": Task " + tarExecutando.getNome() + " starts its execution\n";
        float tempoDeInicio = tempoAt;
        float tempoDeExecucao = 0.0F;
        saidaDoEscalonamento = saidaDoEscalonamento + "   Server's current load = " + cargaGeralDoServidor + "\n";
        TarefaParaComparacao tarefaAux = new TarefaParaComparacao();
        tarefaAux.setNome(tarExecutando.getNome());
        tarefaAux.setChegada(tempoDeInicio);
        addTempoInicioExecucao(tempoDeInicio, tarExecutando.getNome());
        // The budget comparison must follow this call, since a server release inside the slice can
        // raise cargaGeralDoServidor there.
        boolean podeExecutarCargaCompleta = verificarSePodeExecutarSemInterromper(tempoAt, tarExecutando.getCarga(), proxTempo);
        if(tarExecutando.getCarga() > cargaGeralDoServidor)
            podeExecutarCargaCompleta = false;
        if(podeExecutarCargaCompleta)
        {
            float proxTemp = 0.0F;
            ArrayList proximosTempos = new ArrayList(2);
            proximosTempos = acharProximosTemposEmIntervalo(proxTempo, tempoAt + tarExecutando.getCarga());
            for(Iterator it = proximosTempos.iterator(); it.hasNext();)
            {
                proxTemp = ((Float)it.next()).floatValue();
                podeExecutarCargaCompleta = verificarSePodeExecutarSemInterromper(tempoAt, tarExecutando.getCarga(), proxTemp);
                if(!podeExecutarCargaCompleta)
                {
                    proxTempo = proxTemp;
                    break;
                }
            }

        }
        if(podeExecutarCargaCompleta)
        {
            if(tarExecutando.getCarga() <= cargaGeralDoServidor)
            {
                // The whole remaining load is charged here, which is why a reload inside the slice
                // adds the elapsed part to the new budget.
                cargaGeralDoServidor -= tarExecutando.getCarga();
                tempoAt = tempoDeInicio + tarExecutando.getCarga();
                saidaDoEscalonamento = saidaDoEscalonamento + "Time " + tempoAt + ": Task " + tarExecutando.getNome() + " finishes its execution\n";
                tarefaAux.setCarga(tarExecutando.getCarga());
                tarefaAux.setSaida(tempoAt);
                if(tarefaExecutando.getChegada() <= limiteDeGeracao)
                {
                    addTempoTerminoExecucao(tempoAt, tarExecutando.getNome());
                    verificarDeadline(tempoAt, tarExecutando.getNome(), tarExecutando.getChegada());
                    addTempoEntrega(tempoAt, tarExecutando.getChegada(), tarExecutando.getNome());
                }
                tarefasEmEsperaList.remove(tarExecutando);
                todasOcorrenciasList.remove(tarExecutando);
                // The job may have come back from the suspended list at a reload, so it is cleared
                // from there too.
                tarefasAperiodicasSuspendidasList.remove(tarExecutando);
            } else
            {
                tempoDeExecucao = cargaGeralDoServidor;
                cargaGeralDoServidor = 0.0F;
                tempoAt += tempoDeExecucao;
                saidaDoEscalonamento = saidaDoEscalonamento + "Time " + tempoAt + ": Task " + tarExecutando.getNome() + " gets interrupted due to lack of server's load\n";
                tarExecutando.setCarga(tarExecutando.getCarga() - tempoDeExecucao);
                tarExecutando.setJaExecutou(true);
                if(tarefaExecutando.getChegada() <= limiteDeGeracao)
                    addTempoInterrupcaoExecucao(tempoAt, tarExecutando.getNome());
                tarefaAux.setCarga(tempoDeExecucao);
                tarefaAux.setSaida(tempoAt);
                // Raising the priority by one puts the job above the server priority, so after it
                // resumes neither a server release nor a fresh server-priority arrival preempts
                // it.
                tarExecutando.setPrioridade(tarExecutando.getPrioridade() + 1);
                tarefasAperiodicasSuspendidasList.add((TarefaAperiodica)tarExecutando);
                tarefasEmEsperaList.remove(tarExecutando);
            }
        } else
        // Past the last arrival proxTempo is not ahead of tempoAt: the job then runs on the budget
        // left, in the branch below, so the clock always moves on.
        if(proxTempo > tempoAt && proxTempo - tempoAt <= cargaGeralDoServidor)
        {
            // Example: at time 2 with budget 3 and load 5, a preempting arrival at 4 costs 2,
            // leaving budget 1 and load 3; the job stays in the waiting list.
            cargaGeralDoServidor -= proxTempo - tempoDeInicio;
            tempoAt = proxTempo;
            saidaDoEscalonamento = saidaDoEscalonamento + "Time " + tempoAt + ": Task " + tarExecutando.getNome() + " gets interrupted\n";
            tarExecutando.setCarga(tarExecutando.getCarga() - (tempoAt - tempoDeInicio));
            tarefaAux.setCarga(tempoAt - tempoDeInicio);
            tarefaAux.setSaida(tempoAt);
            tarExecutando.setJaExecutou(true);
            if(tarefaExecutando.getChegada() <= limiteDeGeracao)
                addTempoInterrupcaoExecucao(tempoAt, tarExecutando.getNome());
        } else
        {
            // Example: at time 2 with budget 1.5, load 5 and the next preempting arrival at 6, the
            // job runs to 3.5 and keeps load 3.5 until a release refills the budget.
            tempoAt += cargaGeralDoServidor;
            cargaGeralDoServidor = 0.0F;
            saidaDoEscalonamento = saidaDoEscalonamento + "Time " + tempoAt + ": Task " + tarExecutando.getNome() + " gets interrupted due to lack of server's load\n";
            tarExecutando.setCarga(tarExecutando.getCarga() - (tempoAt - tempoDeInicio));
            tarefaAux.setCarga(tempoAt - tempoDeInicio);
            tarefaAux.setSaida(tempoAt);
            tarExecutando.setJaExecutou(true);
            if(tarefaExecutando.getChegada() <= limiteDeGeracao)
                addTempoInterrupcaoExecucao(tempoAt, tarExecutando.getNome());
            tarExecutando.setPrioridade(tarExecutando.getPrioridade() + 1);
            tarefasAperiodicasSuspendidasList.add((TarefaAperiodica)tarExecutando);
            tarefasEmEsperaList.remove(tarExecutando);
        }
        saidaDoEscalonamento = saidaDoEscalonamento + "   Server's current load = " + cargaGeralDoServidor + "\n";
        armazenaEscalonamentoServidorDeferencia.add(tarefaAux);
        return tempoAt;
    }

    /**
     * Credits the first aperiodic template with that name; jobs carry their template's name, which
     * is the only link between them.
     */
    void addNumeroDeOcorrencias(String nome)
    {
        for(Iterator it = tarefasAperiodicasList.iterator(); it.hasNext();)
        {
            Tarefa tarefaTemp = (Tarefa)it.next();
            if(tarefaTemp.getNome().equals(nome))
            {
                tarefaTemp.addNumeroDeOcorrencias();
                return;
            }
        }

    }

    void addInstanteDeOcorrencias(String nome, float inst)
    {
        for(Iterator it = tarefasAperiodicasList.iterator(); it.hasNext();)
        {
            TarefaAperiodica tarefaTemp = (TarefaAperiodica)it.next();
            if(tarefaTemp.getNome().equals(nome))
            {
                tarefaTemp.addInstanteDeOcorrencia(inst);
                return;
            }
        }

    }

    /**
     * Looks up the first template with that name in tarefasList, which after comecar also holds
     * the aperiodic templates, so aperiodic jobs are credited as well.
     */
    @Override
    void addTempoInicioExecucao(float inicio, String nome)
    {
        for(Iterator it = tarefasList.iterator(); it.hasNext();)
        {
            Tarefa tarefaTemp = (Tarefa)it.next();
            if(tarefaTemp.getNome().equals(nome))
            {
                tarefaTemp.addTempoInicioExecucao(inicio);
                return;
            }
        }

    }

    @Override
    void addTempoInterrupcaoExecucao(float interrupcao, String nome)
    {
        for(Iterator it = tarefasList.iterator(); it.hasNext();)
        {
            Tarefa tarefaTemp = (Tarefa)it.next();
            if(tarefaTemp.getNome().equals(nome))
            {
                tarefaTemp.addTempoInterrupcaoExecucao(interrupcao);
                return;
            }
        }

    }

    @Override
    void addTempoTerminoExecucao(float termino, String nome)
    {
        for(Iterator it = tarefasList.iterator(); it.hasNext();)
        {
            Tarefa tarefaTemp = (Tarefa)it.next();
            if(tarefaTemp.getNome().equals(nome))
            {
                tarefaTemp.addTempoTerminoExecucao(termino);
                return;
            }
        }

    }

    /**
     * Records the response time as finish minus arrival: arrival 10 finished at 14 gives 4.
     */
    @Override
    void addTempoEntrega(float termino, float ocorrencia, String nome)
    {
        for(Iterator it = tarefasList.iterator(); it.hasNext();)
        {
            Tarefa tarefaTemp = (Tarefa)it.next();
            if(tarefaTemp.getNome().equals(nome))
            {
                tarefaTemp.addTempoEntregaExecucao(termino - ocorrencia);
                return;
            }
        }

    }

    /**
     * Returns the first event time after tempoAtual, or the last time when none lies ahead: with
     * times 0, 5, 10 it gives 10 for 5 and also 10 for 12. The array must not be empty.
     */
    @Override
    float acharProximoTempo(float tempoAtual)
    {
        int i;
        for(i = 0; temposDeOcorrenciaVetor[i] <= tempoAtual && i + 1 < temposDeOcorrenciaVetor.length; i++);
        return temposDeOcorrenciaVetor[i];
    }

    /**
     * Every aperiodic template, given arrivals or not, takes the server priority.
     */
    private void atribuirPrioridadeAsTarefasAperiodicas()
    {
        for(Iterator it = tarefasAperiodicasList.iterator(); it.hasNext();)
        {
            TarefaAperiodica tarA = (TarefaAperiodica)it.next();
            tarA.setPrioridade(prioridadeDoServidor);
        }

    }

    /**
     * Returns the slice list itself, filled by both executors.
     */
    @Override
    ArrayList<TarefaParaComparacao> getEscalonamentoComparacao()
    {
        return armazenaEscalonamentoServidorDeferencia;
    }

    /**
     * Returns the list itself, sorted by arrival once comecar has run.
     */
    public ArrayList<TarefaAperiodica> retornaOcorrenciasAperiodicas()
    {
        return tarefasAperiodicasOcorrenciasList;
    }

    /**
     * The fixed horizon bounds job generation and sets the server capacity cd in
     * gerarInstantesDeOcorrenciaDasAperiodicas.
     */
    @Override
    float definirLimiteDeGeracao()
    {
        return 1500F;
    }

    /**
     * Aperiodic templates as inserted; their jobs are separate objects sharing the name.
     */
    ArrayList<TarefaAperiodica> tarefasAperiodicasList;
    ArrayList<TarefaAperiodica> tarefasAperiodicasOcorrenciasList;
    /**
     * Aperiodic jobs cut off for lack of budget, moved back to waiting at each server release.
     */
    ArrayList<TarefaAperiodica> tarefasAperiodicasSuspendidasList;
    /**
     * Templates given explicit arrivals, which receive no random ones.
     */
    ArrayList<TarefaAperiodica> tarefasAperiodicasJaComOcorrencias;
    float maiorIntervaloDeChegadas;
    float maiorPeriodo;
    float menorPeriodo;
    /**
     * Full budget per server period.
     */
    float cargaDoServidor;
    float periodoDoServidor;
    /**
     * Budget left in the current server period, refilled at each release and charged by
     * executarAperiodica.
     */
    float cargaGeralDoServidor;
    int prioridadeDoServidor;
    int numeroDeAperiodicasJaComOcorrencias;
    /**
     * Number of generated periodic jobs, server releases included.
     */
    int numeroDeTarefasPeriodicas;
    int numeroDeTarefasPeriodicasExecutadas;
    TarefaPeriodica servidor;
    ALG_TaxaMonotonicaBasico taxaMonotonicaInicial;
    ArrayList<TarefaAperiodica> aperiodicasQueNaoTerminaram;
    /**
     * One record per executed slice, in execution order.
     */
    ArrayList<TarefaParaComparacao> armazenaEscalonamentoServidorDeferencia;
}
