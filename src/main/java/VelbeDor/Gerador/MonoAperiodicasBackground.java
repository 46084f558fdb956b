/*
 * Simulates a single-processor schedule of periodic tasks and aperiodic requests, appending a
 * time-stamped trace to saidaDoEscalonamento and recording start, interrupt, finish, response and
 * lateness figures on the task entries. Occurrences are first generated into todasOcorrenciasList
 * and temposDeOcorrenciaSet: periodic ones by period up to limiteDeGeracao, aperiodic ones at
 * drawn or given arrival times. escalonar then advances from one event time to the next; each step
 * builds the waiting list, sorts it by priority and runs its head through executarPeriodica or
 * executarAperiodica. Aperiodic work is bounded by a server budget that is restored when an
 * occurrence named "DS" arrives, and aperiodics that cannot run are parked in a suspended list
 * until such a reload. Several lists are static and are reset by the constructor, so construction
 * must come before inserirTarefaAperiodica.
 */
package VelbeDor.Gerador;

import java.util.ArrayList;
import java.util.Iterator;

public class MonoAperiodicasBackground extends MonoPeriodicas {
	/**
	 * Filled at the end of scheduling from the suspended list, without duplicates, and read only
	 * by verificarDeadlineAposTermino.
	 */
	ArrayList<TarefaAperiodica> aperiodicasQueNaoTerminaram;
	/**
	 * Aperiodic templates; static, so shared by all instances and emptied by the constructor.
	 */
	static ArrayList<TarefaAperiodica> tarefasAperiodicasList;
	/**
	 * Every generated or given aperiodic occurrence, handed out by retornaOcorrenciasAperiodicas.
	 */
	static ArrayList<TarefaAperiodica> tarefasAperiodicasOcorrenciasList;
	/**
	 * Aperiodic occurrences that could not run for lack of server budget; they return to the
	 * waiting list when a "DS" occurrence arrives.
	 */
	ArrayList<TarefaAperiodica> tarefasAperiodicasSuspendidasList;
	/**
	 * Templates whose occurrences were given to inserirTarefaAperiodica rather than drawn at
	 * random.
	 */
	static ArrayList<TarefaAperiodica> tarefasAperiodicasJaComOcorrencias;
	ArrayList<TarefaMono> tarExecutar;
	
	static float maiorIntervaloDeChegadas;
	static float maiorPeriodo;
	float menorPeriodo;
	/**
	 * Full server budget, copied into cargaGeralDoServidor on each reload; together with
	 * periodoDoServidor it also sets the load target for drawn aperiodics.
	 */
	float cargaDoServidor;
	float periodoDoServidor;
	/**
	 * Remaining server budget as read by verificarSePodeExecutarSemInterromper, where 0 means
	 * newly arriving aperiodics are parked instead of waiting.
	 */
	float cargaGeralDoServidor;
	static int prioridadeDoServidor;
	static int numeroDeAperiodicasJaComOcorrencias;
	
	/**
	 * Number of generated periodic occurrences and of those finished; escalonar stops once the two
	 * match.
	 */
	int numeroDeTarefasPeriodicas;
	int numeroDeTarefasPeriodicasExecutadas;
	TarefaPeriodica servidor;
	MonoPeriodicasBasico monoPeriodicaInicial;
	
	/**
	 * Assigns the static lists through this, so each new instance empties the template and
	 * occurrence lists shared by all instances and drops templates inserted earlier;
	 * numeroDeAperiodicasJaComOcorrencias is not reset.
	 */
	public MonoAperiodicasBackground() {
		this.tarefasAperiodicasList = new ArrayList();
		this.tarefasAperiodicasOcorrenciasList = new ArrayList();
		this.tarefasAperiodicasSuspendidasList = new ArrayList();
		this.tarefasAperiodicasJaComOcorrencias = new ArrayList();
		this.maiorPeriodo = 0;
		this.menorPeriodo = 0;
		this.maiorIntervaloDeChegadas = 0;
	}

	/**
	 * Runs one scheduling step and then calls itself with the advanced time, using one stack frame
	 * per step. A step either ends the schedule, idles the processor until the next event time, or
	 * runs the head of the priority-sorted waiting list until it finishes or is interrupted.
	 * Example: at time 4 with an empty waiting list and next event 9, five units are added to
	 * tempoDeFolgas and the next step starts at 9.
	 */
	@Override
	public void escalonar(float tempoAtual) {
				
		// Ends once no occurrence is left or every generated periodic occurrence has executed;
		// aperiodics still parked are copied without duplicates and checked against their
		// deadlines at the current time.
		if (this.todasOcorrenciasList.size() < 1 || (numeroDeTarefasPeriodicasExecutadas == numeroDeTarefasPeriodicas)) {
			saidaDoEscalonamento = saidaDoEscalonamento+"Time "+tempoAtual+": End of scheduling\n";
			//Agendamento pronto
			this.aperiodicasQueNaoTerminaram = new ArrayList();
			for(TarefaAperiodica tar :tarefasAperiodicasSuspendidasList){
				if(!this.aperiodicasQueNaoTerminaram.contains(tar)){
					this.aperiodicasQueNaoTerminaram.add(tar);
				}
			}
			this.verificarDeadlineAposTermino(tempoAtual);
			return;
		}
		
				
		float proximoTempo = acharProximoTempo(tempoAtual);
		gerarListaDeEspera(tempoAtual);
		
		Utilitarios.ordenarListaPorPrioridade(tarefasEmEsperaList);
		
		if (tarefasEmEsperaList.size() < 1) {
			
			// acharProximoTempo returns a value not above tempoAtual only when tempoAtual has reached
			// the last event time, so there is nothing left to wait for.
			if(proximoTempo <= tempoAtual){
				saidaDoEscalonamento = saidaDoEscalonamento+"Time "+tempoAtual+": End of scheduling\n";
				//Agendamento pronto
				this.aperiodicasQueNaoTerminaram = new ArrayList();
				for(TarefaAperiodica tar :tarefasAperiodicasSuspendidasList){
					if(!this.aperiodicasQueNaoTerminaram.contains(tar)){
						this.aperiodicasQueNaoTerminaram.add(tar);
					}
				}
				this.verificarDeadlineAposTermino(tempoAtual);
				return;
			}
			else if(this.todasOcorrenciasList.size()<=0){
				return;
			}
			
			tempoDeFolgas += (proximoTempo - tempoAtual);
			saidaDoEscalonamento = saidaDoEscalonamento+"Time "+tempoAtual+": Processor idle until "+proximoTempo+"\n";
			tempoAtual = proximoTempo;
		} else {
			// The head runs but stays in tarefasEmEsperaList unless the execute method removes it,
			// so an interrupted task competes again in the next step.
			tarefaExecutando = tarefasEmEsperaList.get(0);
			System.out.println(tarefaExecutando);
			if(tarefaExecutando instanceof TarefaAperiodica){
				System.out.println("APER -- atual: "+tempoAtual+" proximo t: "+proximoTempo);
				System.out.println("executando aperiodica");
				tempoAtual = executarAperiodica(tempoAtual, proximoTempo,tarefaExecutando);
			}
			else if(tarefaExecutando instanceof TarefaPeriodica){
				System.out.println("TM -- atual: "+tempoAtual+" proximo t: "+proximoTempo);
				tempoAtual = executarPeriodica(tempoAtual, proximoTempo, tarefaExecutando);
			}
		}
		escalonar(tempoAtual);
		
	}
	
	/**
	 * Collects every occurrence arriving exactly at tempoAtual. An occurrence named "DS" reloads
	 * the server budget and moves all suspended aperiodics into the waiting list; any other
	 * occurrence joins the list unless it is already waiting or suspended, so a suspended
	 * aperiodic comes back only through a reload.
	 */
	@Override
	void gerarListaDeEspera(float tempoAtual) {
		TarefaBasica servidor = null;
		Iterator iterador = this.todasOcorrenciasList.iterator();
		boolean recarregou = false;
		TarefaBasica tarefaTemp;
		
		Iterator vv = tarefasEmEsperaList.iterator();
		while(vv.hasNext()){
			tarefaTemp = (TarefaBasica) vv.next();
		}
		while (true) {
			if (iterador.hasNext()) {
				tarefaTemp = (TarefaBasica) iterador.next();
				// Exact float equality: an arrival must match the event time exactly to be
				// collected.
				if (tarefaTemp.getChegada() == tempoAtual) {
					if(tarefaTemp.getNome().equals("DS")){
						recarregou = true;
						servidor = tarefaTemp;
						this.cargaGeralDoServidor = this.cargaDoServidor;
							// No reload message at time 0, where the first server arrival only
							// sets the starting budget.
							if(tempoAtual != 0){
								saidaDoEscalonamento = saidaDoEscalonamento+"Time "+tempoAtual+": Server reloaded\n";
							}
															
						if(tarefasAperiodicasSuspendidasList.size() > 0){
							this.tarefasEmEsperaList.addAll(tarefasAperiodicasSuspendidasList);
							this.tarefasAperiodicasSuspendidasList.clear();
						}
					}
					else{
						if(!tarefasAperiodicasSuspendidasList.contains(tarefaTemp) && !tarefasEmEsperaList.contains(tarefaTemp)){
							this.tarefasEmEsperaList.add(tarefaTemp);
						}
					}
				}
			} else {
					break;
			}
		}
		
		// The server occurrence is removed only after the loop because removing it from the list
		// while its iterator is open would make the next call to next() throw
		// ConcurrentModificationException.
		if(recarregou){
			this.todasOcorrenciasList.remove(servidor);
		}
		
		

	}
	
	/**
	 * Answers whether a task with remaining load carg, started at tempoAtual, can run past
	 * proximoTempo to completion, and meanwhile files the occurrences arriving at proximoTempo
	 * into the waiting or suspended lists. If it finishes by proximoTempo, or nothing arrives
	 * then, the answer is true. An arrival with a larger priority value than the running task
	 * interrupts it, except an aperiodic arriving while the budget field is 0, which is parked
	 * instead. Example: start 2, load 3, next event 4: 5 > 4, so arrivals at 4 are inspected.
	 */
	@Override
	boolean verificarSePodeExecutarSemInterromper(float tempoAtual, float carg, float proximoTempo) {
		//verifica se:
			//6 - chegar uma tarefa(periodica ou aperiodica) de mesma prioridade do servidor, se for tarefa de 
			// mesma prioridade a tarefa em exec eh executada ate final (pois eh fcfs)
			//7 - na chegada de uma tarefa quando a do servidor acaba exatamente no mesmo instante
			ArrayList tarefasNoProximoTempo = new ArrayList();
			if ((tempoAtual + carg) > proximoTempo) {
				tarefasNoProximoTempo = retornarTarefasDoTempoAtual(proximoTempo);
			} else {
				return true;
			}
			
			Iterator it = tarefasNoProximoTempo.iterator();
			Tarefa tarefaTemp;
			if (!it.hasNext()) {
				return true;
			} 
				while (it.hasNext()) {

					tarefaTemp = (Tarefa) it.next();
					if (this.tarefaExecutando.getPrioridade() < tarefaTemp.getPrioridade()) {
						if(tarefaTemp instanceof TarefaAperiodica && this.cargaGeralDoServidor == 0){
							if(!this.tarefasAperiodicasSuspendidasList.contains(tarefaTemp)){
								this.tarefasAperiodicasSuspendidasList.add((TarefaAperiodica)tarefaTemp);
							}
							continue;
						}
						else{
							// Returning here leaves later arrivals at proximoTempo unfiled; they
							// remain in todasOcorrenciasList and gerarListaDeEspera collects them
							// when time reaches that event.
							return false;
						}
					}
					// Aperiodic arrivals go to the suspended list when the budget field is 0 and
					// to the waiting list when it is positive, each at most once.
					if(tarefaTemp instanceof TarefaAperiodica){
						if(this.cargaGeralDoServidor == 0 && !this.tarefasAperiodicasSuspendidasList.contains(tarefaTemp)){
							this.tarefasAperiodicasSuspendidasList.add((TarefaAperiodica)tarefaTemp);
						}
						else if(this.cargaGeralDoServidor > 0 && !tarefasEmEsperaList.contains(tarefaTemp)){
							this.tarefasEmEsperaList.add(tarefaTemp);
						}
					}
					//caso a tar atual for diferente (nao quer dizer MENOR prioridade) da tarefa temp, inclui a atual na lista de tarefas em espera
					//ou se a tarefa temp for do servidor inclui logo a atual na lista de esperas pois ela tera prioridade logo apos o servidor
					else if(!tarefasEmEsperaList.contains(tarefaTemp) && tarefaTemp.getChegada() <= tempoAtual){
						this.tarefasEmEsperaList.add(tarefaTemp);
					}
					
					// Same reload as in gerarListaDeEspera, for a server arrival at tempoAtual
					// itself; removing it from todasOcorrenciasList inside this loop is possible
					// because the loop iterates a separate list.
					if(tarefaTemp.getNome().equals("DS") && tarefaTemp.getChegada() == tempoAtual){
						this.cargaGeralDoServidor = this.cargaDoServidor;
						tarefasEmEsperaList.remove(tarefaTemp);
						this.todasOcorrenciasList.remove(tarefaTemp);
						tarefasEmEsperaList.addAll(tarefasAperiodicasSuspendidasList);
						tarefasAperiodicasSuspendidasList.clear();
						if(tempoAtual != 0){
							saidaDoEscalonamento = saidaDoEscalonamento+"Time "+tempoAtual+": Server reloaded\n";
						}
					}

				}

			return true;
	}
	
	/**
	 * Looks the occurrence up by name and arrival in todasOcorrenciasList, so it must be called
	 * before the finished occurrence is removed from that list, as both execute methods do. A
	 * finish strictly after the absolute deadline is logged and adds one delay and its size to
	 * every same-named entry in tarefasList; server occurrences are not reported. Example: finish
	 * 17 with deadline 15 records a delay of 2.
	 */
	@Override
	void verificarDeadline(float tempoTermino, String nomeTar, float cheg) {
		
		Iterator it = this.todasOcorrenciasList.iterator();
		Iterator iterador;
		Tarefa tarefaTemp;
		Tarefa tarefaTemp2;
		
		while (it.hasNext()) {
			TarefaBasica tarefaTemp3 = (TarefaBasica) it.next();
			// Only Tarefa instances carry a deadline; other occurrences are skipped.
			if(tarefaTemp3 instanceof Tarefa){
				tarefaTemp = (Tarefa)tarefaTemp3;
			}
			else{
				continue;
			}
			if (tarefaTemp.getChegada() == cheg) {
				if (tarefaTemp.getNome().equals(nomeTar)) {
					if (tempoTermino > tarefaTemp.getDeadline()) {
								
					if(!tarefaTemp.getNome().equals("DS")){
						saidaDoEscalonamento = saidaDoEscalonamento+"   Task "+ tarefaTemp.getNome()+" lost its deadline (current time = "+tempoTermino+", deadline = "+tarefaTemp.getDeadline()+")\n";
						
						iterador = tarefasList.iterator();
						while(iterador.hasNext()){
							tarefaTemp2 = (Tarefa)iterador.next();
							if(tarefaTemp.getNome().equals(tarefaTemp2.getNome())){
							tarefaTemp2.addNumeroDeAtrasos();
							tarefaTemp2.addTempoAtraso(tempoTermino - tarefaTemp.getDeadline());
							}
						}
						return;
					}
			
					}
				}
			}

		}
	}
	
	/**
	 * Checks aperiodics still suspended when scheduling ended, taking the end time as their
	 * finish. Unlike verificarDeadline the test is >=, so a deadline equal to the end time counts
	 * as lost, and only the first same-named entry in tarefasList is updated; with no match the
	 * loss is only logged. Needs aperiodicasQueNaoTerminaram, which escalonar fills just before
	 * calling it.
	 */
	void verificarDeadlineAposTermino(float tempoTermino){
		
		Iterator it = this.aperiodicasQueNaoTerminaram.iterator();
		TarefaBasica tarefaTemp;
		Tarefa tarefaTemp2;
		Iterator iterador;
		while(it.hasNext()){
			tarefaTemp = (TarefaBasica)it.next();
			
			if(tempoTermino >= tarefaTemp.getDeadline()){
			
				if(!tarefaTemp.getNome().equals("DS")){
					saidaDoEscalonamento = saidaDoEscalonamento+"   Task "+ tarefaTemp.getNome()+" lost its deadline (current time = "+tempoTermino+", deadline = "+tarefaTemp.getDeadline()+")\n";
					
					iterador = tarefasList.iterator();
					while(iterador.hasNext()){
						tarefaTemp2 = (Tarefa)iterador.next();
						if(tarefaTemp.getNome().equals(tarefaTemp2.getNome())){
						tarefaTemp2.addNumeroDeAtrasos();
						tarefaTemp2.addTempoAtraso(tempoTermino - tarefaTemp.getDeadline());
						break;
						}
					}
				}
			
			}
			
		}
	}
	
	/**
	 * Exact float match on arrival, used to find who arrives at a given event time.
	 */
	@Override
	ArrayList<TarefaBasica> retornarTarefasDoTempoAtual(float tempo) {
		
		ArrayList<TarefaBasica> retorno = new ArrayList();
		Iterator iterador = this.todasOcorrenciasList.iterator();
		TarefaBasica tarefa;
		while (iterador.hasNext()) {
			tarefa = (TarefaBasica) iterador.next();
			if (tarefa.getChegada() == tempo) {
				retorno.add(tarefa);
			}
		}
		return retorno;
	}
	
	/**
	 * Tracks the largest period and stores the period rounded to an integer in periodosList beside
	 * the task itself.
	 */
	public void inserirTarefaPeriodica(TarefaPeriodica tarP){
		this.maiorPeriodo = Math.max(this.maiorPeriodo, tarP.getPeriodo());
		this.menorPeriodo = Math.min(this.menorPeriodo, tarP.getPeriodo());
		
		periodosList.add(Math.round(tarP.getPeriodo()));
	    tarefasList.add(tarP);
	}
	
	
	/**
	 * Gives templates descending priority values in list order, so three templates get 0, -1 and
	 * -2; occurrences from inserirTarefaAperiodica are instead set to 10000.
	 */
	static void atribuirPrioridadeAsTarefasAperiodicas() {
		TarefaAperiodica tarA;
		Iterator it = tarefasAperiodicasList.iterator();
		int pri = 0;
		while (it.hasNext()) {
			tarA = (TarefaAperiodica) it.next();
			tarA.setPrioridade(pri);
			pri--;
		}
	}
	
	/**
	 * Expands each periodic task into one occurrence per period from its arrival up to
	 * limiteDeGeracao inclusive, each with absolute deadline arrival plus period. Example: arrival
	 * 2, period 5, limit 1500 gives arrivals 2, 7, ..., 1497, which is 300 occurrences, each also
	 * counted on the task and in numeroDeTarefasPeriodicas.
	 */
	@Override
	void gerarInstantesDeOcorrenciaDasPeriodicas() {
		// assume-se que todos as tarefas possuem fases definidas
		Iterator iterador = this.tarefasList.iterator();
		TarefaPeriodica tarefa;
		int multiplicador = 0;
		TarefaPeriodica tarefaOcorrencia = null;
		while (iterador.hasNext()) {
			tarefa = (TarefaPeriodica) iterador.next();
			multiplicador = 0;
			while ((tarefa.getChegada() + (multiplicador * tarefa.getPeriodo())) <= this.limiteDeGeracao) {
				
				if (!variacao) {
					tarefaOcorrencia = new TarefaPeriodica(tarefa.getNome(), tarefa.getCarga(),
					tarefa.getPeriodo(), (tarefa.getChegada() + (multiplicador * tarefa.getPeriodo())));
				}
				tarefaOcorrencia.setPrioridade(tarefa.getPrioridade());
				tarefa.addNumeroDeOcorrencias();
				tarefaOcorrencia.setDeadline(tarefaOcorrencia.getChegada() + tarefaOcorrencia.getPeriodo());
				this.todasOcorrenciasList.add(tarefaOcorrencia);
				this.temposDeOcorrenciaSet.add(tarefaOcorrencia.getChegada());
				multiplicador++;
				numeroDeTarefasPeriodicas++;
			}
		}

	}
	
	/**
	 * Draws aperiodic occurrences at random until their total load is near what the server can
	 * supply over the horizon. The template list must not be empty, since get(indice) is called
	 * with at least index 0.
	 */
	void gerarInstantesDeOcorrenciaDasAperiodicas(){
		int indice = 0;
		float cargaTotalAperiodicas = 0;
		float sorteioZeroUm;
		boolean continuar = true;
		double a = 1.5;
		double u = 0.3;
		// Server capacity over the horizon: limit 1500, server period 10 and load 2 give 150
		// periods times 2, or 300.
		float cd = ((limiteDeGeracao/periodoDoServidor)*cargaDoServidor);
		
		while(continuar){
			// Random times size minus 1, rounded, lies between -1 and size-1, and -1 is folded
			// into 0; with three templates a value of -0.6 rounds to -1 and becomes index 0.
			indice = Math.round((float)Math.random()*tarefasAperiodicasList.size()-1);
			if(indice == -1){
				indice = 0;
			}
			cargaTotalAperiodicas += tarefasAperiodicasList.get(indice).getCarga();
			criarTarefaOcorrencia(tarefasAperiodicasList.get(indice));
			// Stopping is only considered once the drawn load lies in [cd/1.5, cd/0.3]. Inside
			// that band each draw stops with about 50% chance. Below it, drawing goes on; past it,
			// drawing stops, as no later draw brings the total back.
			if(cd >= (u*cargaTotalAperiodicas) && cd <= (a*cargaTotalAperiodicas)){
				sorteioZeroUm = (float)Math.random();
				if(sorteioZeroUm > 0.5){
					continuar = true;
				}
				else{
					continuar = false;
				}
			}
			else if(cd < (u*cargaTotalAperiodicas)){
				continuar = false;
			}
		}
	}
	
	/**
	 * Draws an integer arrival in [0, limiteDeGeracao] and redraws while todasOcorrenciasList
	 * already holds an occurrence of the same task at that time. The template deadline is taken as
	 * relative: arrival 40 with deadline 25 gives an absolute deadline of 65. The occurrence is
	 * then registered in the occurrence list, the template counters, todasOcorrenciasList and the
	 * event time set.
	 */
	static void criarTarefaOcorrencia(TarefaAperiodica tarefaAperiodica){		
		float cheg = (float)Math.round((Math.random()*limiteDeGeracao));
		TarefaAperiodica tarefaAperiodicaOcorrencia = null;
		while(verificarSeOTempoJaFoiSorteado(cheg, tarefaAperiodica.getNome())){
			cheg = Math.round((Math.random()*limiteDeGeracao));
		}
		
		if (!variacao) {
			tarefaAperiodicaOcorrencia = new TarefaAperiodica(tarefaAperiodica.getNome(), tarefaAperiodica.getCarga(),
			cheg + tarefaAperiodica.getDeadline(), tarefaAperiodica.getIntervaloMinChegadas(), cheg);
		}

		tarefasAperiodicasOcorrenciasList.add(tarefaAperiodicaOcorrencia);
		addNumeroDeOcorrencias(tarefaAperiodicaOcorrencia.getNome());
		addInstanteDeOcorrencias(tarefaAperiodicaOcorrencia.getNome(), cheg);
		todasOcorrenciasList.add(tarefaAperiodicaOcorrencia);
		temposDeOcorrenciaSet.add(tarefaAperiodicaOcorrencia.getChegada());
	}
	
	/**
	 * Searches all occurrences, periodic and aperiodic, by name and exact arrival.
	 */
	static boolean verificarSeOTempoJaFoiSorteado(float tempo, String nomeTar){
		Iterator iterator = todasOcorrenciasList.iterator();
		TarefaBasica tar;
		while(iterator.hasNext()){
			tar = (TarefaBasica)iterator.next();
			if(tar.getNome().equals(nomeTar) && tar.getChegada() == tempo){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Counts the occurrence on the first template with that name only.
	 */
	static void addNumeroDeOcorrencias(String nome) {
		Iterator it = tarefasAperiodicasList.iterator();
		while (it.hasNext()) {
			Tarefa tarefaTemp = (Tarefa) it.next();
			if (tarefaTemp.getNome().equals(nome)) {
				tarefaTemp.addNumeroDeOcorrencias();
				return;
			}
		}
	}
		
	/**
	 * Records the arrival on the first same-named template only.
	 */
	static void addInstanteDeOcorrencias(String nome, float inst) {
		Iterator it = tarefasAperiodicasList.iterator();
		while (it.hasNext()) {
			TarefaAperiodica tarefaTemp = (TarefaAperiodica) it.next();
			if (tarefaTemp.getNome().equals(nome)) {
				tarefaTemp.addInstanteDeOcorrencia(inst);
				return;
			}
		}
	}
	
	/**
	 * Start, interrupt and finish times are recorded on the first same-named entry of tarefasList;
	 * a name with no entry is ignored.
	 */
	@Override
	void addTempoInicioExecucao(float inicio, String nome) {
		Iterator it = tarefasList.iterator();
		while (it.hasNext()) {
			Tarefa tarefaTemp = (Tarefa) it.next();
			if (tarefaTemp.getNome().equals(nome)) {
				tarefaTemp.addTempoInicioExecucao(inicio);
				return;
			}
		}
	}

	@Override
	void addTempoInterrupcaoExecucao(float interrupcao, String nome) {
		Iterator it = tarefasList.iterator();
		while (it.hasNext()) {
			Tarefa tarefaTemp = (Tarefa) it.next();
			if (tarefaTemp.getNome().equals(nome)) {
				tarefaTemp.addTempoInterrupcaoExecucao(interrupcao);
				return;
			}
		}
	}

	@Override
	void addTempoTerminoExecucao(float termino, String nome) {
		Iterator it = tarefasList.iterator();
		while (it.hasNext()) {
			Tarefa tarefaTemp = (Tarefa) it.next();
			if (tarefaTemp.getNome().equals(nome)) {
				tarefaTemp.addTempoTerminoExecucao(termino);
				return;
			}
		}
	}
	
	/**
	 * Stores the response time as finish minus arrival: arrival 10 and finish 17 store 7.
	 */
	@Override
	void addTempoEntrega(float termino, float ocorrencia, String nome) {
		Iterator it = tarefasList.iterator();
		while (it.hasNext()) {
			Tarefa tarefaTemp = (Tarefa) it.next();
			if (tarefaTemp.getNome().equals(nome)) {
				tarefaTemp.addTempoEntregaExecucao(termino-ocorrencia);
				return;
			}
		}
	}

	
	/**
	 * Scans temposDeOcorrenciaVetor from the start and returns the first entry greater than
	 * tempoAtual, or the last entry when none is; escalonar treats a value not above tempoAtual as
	 * the end. With {0, 5, 10}, time 5 gives 10 and time 10 also gives 10. The array must not be
	 * empty.
	 */
	@Override
	float acharProximoTempo(float tempoAtual) {
		
		int i =0;
		while((temposDeOcorrenciaVetor[i] <= tempoAtual) && ((i+1) < temposDeOcorrenciaVetor.length) ){
			i++;
		} 
		return temposDeOcorrenciaVetor[i];
			
	}
	
	/**
	 * Runs the periodic occurrence from tempoAt until it finishes or until the first event time at
	 * which verificarSePodeExecutarSemInterromper reports an interruption, and returns the new
	 * time. Finishing removes it from the waiting and occurrence lists and counts it as executed;
	 * an interruption leaves it waiting with its load reduced by the time it ran.
	 */
	float executarPeriodica(float tempoAt, float proxTempo, TarefaBasica tarExecutando) {
		// guarda a instrucao
		if (tarExecutando.isJaExecutou()) {
			saidaDoEscalonamento = saidaDoEscalonamento+"Time "+tempoAt+": Task "+tarExecutando.getNome()+" restarts its execution\n";
		} else {
			saidaDoEscalonamento = saidaDoEscalonamento+"Time "+tempoAt+": Task "+tarExecutando.getNome()+" starts its execution\n";
		}
		TarefaParaComparacao tarefaAux = new TarefaParaComparacao();
		tarefaAux.setChegada(tempoAt);
		tarefaAux.setNome(tarExecutando.getNome());

		// guarda o tempo da primeira execucao da tarefa.
		float tempoDeInicio = tempoAt;
		// Statistics are kept only for occurrences arriving within the generation limit; the test
		// reads the field tarefaExecutando, which escalonar set to the same object as
		// tarExecutando.
		if (tarefaExecutando.getChegada() <= limiteDeGeracao) {
			addTempoInicioExecucao(tempoDeInicio, tarExecutando.getNome());
		}
		
		// proxTempo is only the first event; if the task runs past it, each later event time
		// returned by acharProximosTemposEmIntervalo up to the finish is checked too, and the
		// first that interrupts becomes the stopping point.
		boolean podeExecutarCargaCompleta = verificarSePodeExecutarSemInterromper(tempoAt, tarExecutando.getCarga(), proxTempo);
		if(podeExecutarCargaCompleta){
			float proxTemp = 0;
			ArrayList proximosTempos = new ArrayList(2);
			proximosTempos = acharProximosTemposEmIntervalo(proxTempo, tempoAt+tarExecutando.getCarga());
			Iterator it = proximosTempos.iterator();
			
			while(it.hasNext()){
				proxTemp = (Float) it.next();
				podeExecutarCargaCompleta = verificarSePodeExecutarSemInterromper(tempoAt, tarExecutando.getCarga(),proxTemp);
				if(!podeExecutarCargaCompleta){
					proxTempo = proxTemp;
					break;
				}
			}
			
		}
		//caso a tarefa possa executar sem interrupcao
		if (podeExecutarCargaCompleta) {
			
			tempoAt = tempoDeInicio + tarExecutando.getCarga();
			saidaDoEscalonamento = saidaDoEscalonamento+"Time "+tempoAt+": Task "+tarExecutando.getNome()+" finishes its execution\n";
			
			if (tarefaExecutando.getChegada() <= limiteDeGeracao) {
				addTempoTerminoExecucao(tempoAt, tarExecutando.getNome());
				// verificarDeadline runs before the removal below because it finds the occurrence
				// in todasOcorrenciasList.
				verificarDeadline(tempoAt, tarExecutando.getNome(), tarExecutando.getChegada());
				addTempoEntrega(tempoAt, tarExecutando.getChegada(),tarExecutando.getNome());
			}
			tarefaAux.setCarga(tarefaExecutando.getCarga());
			tarefaAux.setSaida(tempoAt);
			

			tarefasEmEsperaList.remove(tarExecutando);
			todasOcorrenciasList.remove(tarExecutando);
			numeroDeTarefasPeriodicasExecutadas++;

			//caso a tarefa seja interrompida antes de terminar
		} else {
			
			// Example: started at 4 with load 5 and interrupted at 6, the remaining load becomes 3
			// and the next run logs a restart.
			tempoAt = proxTempo;
			saidaDoEscalonamento = saidaDoEscalonamento+"Time "+tempoAt+": Task "+tarExecutando.getNome()+" is interrupted\n";
			
			
			tarExecutando.setCarga(tarExecutando.getCarga() - (tempoAt - tempoDeInicio));		
			tarExecutando.setJaExecutou(true);
			if (tarefaExecutando.getChegada() <= limiteDeGeracao) {
				addTempoInterrupcaoExecucao(tempoAt, tarExecutando.getNome());
			}
			tarefaAux.setCarga(tempoAt-tempoDeInicio);
			tarefaAux.setSaida(tempoAt);
		}
		return tempoAt;
	}
	
	/**
	 * Runs an aperiodic occurrence under a budget equal to the gap up to the next event time; this
	 * local shadows the field cargaGeralDoServidor, which the method leaves unchanged. The
	 * returned time is where escalonar's next step starts.
	 */
	float executarAperiodica(float tempoAt, float proxTempo, TarefaBasica tarExecutando) {
		
		float cargaGeralDoServidor = proxTempo - tempoAt;
		
		//Se a carga geral do servidor nao eh positiva (nenhum evento adiante), as aperiodicas nao poderao ser executadas
		if(cargaGeralDoServidor <= 0){
			saidaDoEscalonamento = saidaDoEscalonamento+"Time "+tempoAt+": Task "+tarExecutando.getNome()+" cannot execute since server's load is depleted\n";
			if(!tarefasAperiodicasSuspendidasList.contains(tarExecutando)){
				tarefasAperiodicasSuspendidasList.add((TarefaAperiodica)tarExecutando);
			}
			tarefasEmEsperaList.remove(tarExecutando);
			return tempoAt;
		}
		
		
		// guarda a instrucao
		if (tarExecutando.isJaExecutou()) {
			saidaDoEscalonamento = saidaDoEscalonamento+"Time "+tempoAt+": Task "+tarExecutando.getNome()+" restarts its execution\n";
		} else {
			saidaDoEscalonamento = saidaDoEscalonamento+"Time "+tempoAt+": Task "+tarExecutando.getNome()+" starts its execution\n";
		}
		// guarda o tempo da primeira execucao da tarefa.
		float tempoDeInicio = tempoAt;
		
		
		saidaDoEscalonamento = saidaDoEscalonamento+"   Server's current load = "+cargaGeralDoServidor+"\n";
		TarefaParaComparacao tarefaAux = new TarefaParaComparacao();
		tarefaAux.setNome(tarExecutando.getNome());
		tarefaAux.setChegada(tempoDeInicio);
		addTempoInicioExecucao(tempoDeInicio, tarExecutando.getNome());
		
		//proxTempo significa o proximo tempo que pode significar uma chegada/escalonamento
		//verifica se eh possivel completar a execucao sem interrupcao
		boolean podeExecutarCargaCompleta = verificarSePodeExecutarSemInterromper(tempoAt, tarExecutando.getCarga(), proxTempo);
			
		// A load above the budget cannot complete: at tempoAt 3 with next event 7 and load 6, the
		// budget is 4.
		if(tarExecutando.getCarga() > cargaGeralDoServidor){
			podeExecutarCargaCompleta = false;
		}
		//verifica se tem mais de um tempo no intervalo
		if(podeExecutarCargaCompleta){
			float proxTemp = 0;
			ArrayList proximosTempos = new ArrayList(2);
			proximosTempos = acharProximosTemposEmIntervalo(proxTempo, tempoAt+tarExecutando.getCarga());
			Iterator it = proximosTempos.iterator();
			
			while(it.hasNext()){
				proxTemp = (Float) it.next();
				podeExecutarCargaCompleta = verificarSePodeExecutarSemInterromper(tempoAt, tarExecutando.getCarga(),proxTemp);
				if(!podeExecutarCargaCompleta){
					proxTempo = proxTemp;
					break;
				}
			}
		}
		//caso a carga (carga da tarefa executando) for menor que a carga geral do servidor
		if (podeExecutarCargaCompleta) {
			if(tarExecutando.getCarga() <= cargaGeralDoServidor){ //verificaçao tmb p/ evitar de a carga da execucao da tarefa ser maior que a carga geral do servidor
				cargaGeralDoServidor -= tarExecutando.getCarga();
				tempoAt = tempoDeInicio + tarExecutando.getCarga();
				saidaDoEscalonamento = saidaDoEscalonamento+"Time "+tempoAt+": Task "+tarExecutando.getNome()+" finishes its execution\n";
					tarefaAux.setCarga(tarExecutando.getCarga());
					tarefaAux.setSaida(tempoAt);
					if (tarefaExecutando.getChegada() <= limiteDeGeracao) {
						addTempoTerminoExecucao(tempoAt, tarExecutando.getNome());
						verificarDeadline(tempoAt, tarExecutando.getNome(), tarExecutando.getChegada());
						addTempoEntrega(tempoAt, tarExecutando.getChegada(),tarExecutando.getNome());
					}
					// Finishing removes the occurrence from all three lists, including the
					// suspended list in case it was resumed after a reload.
					tarefasEmEsperaList.remove(tarExecutando);
					todasOcorrenciasList.remove(tarExecutando);
					tarefasAperiodicasSuspendidasList.remove(tarExecutando);
			}
			else{
				float tempoDeExecucao = cargaGeralDoServidor;
				cargaGeralDoServidor = 0;
				tempoAt += tempoDeExecucao;
				saidaDoEscalonamento = saidaDoEscalonamento+"Time "+tempoAt+": Task "+tarExecutando.getNome()+" gets interrupted due to lack of server's load\n";
				
				
				tarExecutando.setCarga(tarExecutando.getCarga() - tempoDeExecucao);		
				tarExecutando.setJaExecutou(true);
				if (tarefaExecutando.getChegada() <= limiteDeGeracao) {
					addTempoInterrupcaoExecucao(tempoAt, tarExecutando.getNome());
				}
				tarefaAux.setCarga(tempoDeExecucao);
				tarefaAux.setSaida(tempoAt);
				//adiciona a aperiodica em uma lista de aperiodicas suspendidas e a retira da lista de espera
				tarExecutando.setPrioridade(tarExecutando.getPrioridade()+1);
				tarefasAperiodicasSuspendidasList.add((TarefaAperiodica)tarExecutando);
				tarefasEmEsperaList.remove(tarExecutando);
			}			
		} else {
			// Continuing the load 6, budget 4 example: the task runs until 7, its load drops to 2,
			// the budget to 0, and it stays in the waiting list for the next step.
			if((proxTempo - tempoAt) <= cargaGeralDoServidor){
				//verifica se:
				//1 - tarefa ainda nao executou esse tempo
				//2 - se o servidor tem carga suficiente para dar continuidade a execucao da tarefa
				//3 - receber uma tarefa de MAIOR prioridade (menor valor atribuido) 
				//4 - receber uma periodica
				// 5 - receber o servidor
				cargaGeralDoServidor -= (proxTempo - tempoDeInicio);
				tempoAt = proxTempo;				
				saidaDoEscalonamento = saidaDoEscalonamento+"Time "+tempoAt+": Task "+tarExecutando.getNome()+" gets interrupted\n";
				tarExecutando.setCarga(tarExecutando.getCarga() - (tempoAt - tempoDeInicio));
				//guarda a info do tempo que foi executada
				tarefaAux.setCarga(tempoAt-tempoDeInicio);
				tarefaAux.setSaida(tempoAt);
				
				tarExecutando.setJaExecutou(true);
				if (tarefaExecutando.getChegada() <= limiteDeGeracao) {
					addTempoInterrupcaoExecucao(tempoAt, tarExecutando.getNome());
				}
			}
			else{
				tempoAt += cargaGeralDoServidor;
				cargaGeralDoServidor = 0;
				saidaDoEscalonamento = saidaDoEscalonamento+"Time "+tempoAt+": Task "+tarExecutando.getNome()+" gets interrupted due to lack of server's load\n";
				tarExecutando.setCarga(tarExecutando.getCarga() - (tempoAt - tempoDeInicio));
				//guarda a info do tempo que foi executada
				tarefaAux.setCarga(tempoAt-tempoDeInicio);
				tarefaAux.setSaida(tempoAt);
				
				tarExecutando.setJaExecutou(true);
				if (tarefaExecutando.getChegada() <= limiteDeGeracao) {
					addTempoInterrupcaoExecucao(tempoAt, tarExecutando.getNome());
				}
				//adiciona a aperiodica em uma lista de aperiodicas suspendidas e a retira da lista de espera
				tarExecutando.setPrioridade(tarExecutando.getPrioridade()+1);
				tarefasAperiodicasSuspendidasList.add((TarefaAperiodica)tarExecutando);
				tarefasEmEsperaList.remove(tarExecutando);
			}
		}
		
		saidaDoEscalonamento = saidaDoEscalonamento+"   Server's current load = "+cargaGeralDoServidor+"\n";
		
		return tempoAt;

	}
	
	
	/**
	 * Returns the shared static list itself, so the caller sees later additions and any change
	 * made through it affects the scheduler.
	 */
	public ArrayList<TarefaAperiodica> retornaOcorrenciasAperiodicas(){		
		return this.tarefasAperiodicasOcorrenciasList;
	}

	/**
	 * Supplies a fixed generation limit of 1500 time units.
	 */
	@Override
	float definirLimiteDeGeracao() {
		return 1500;
	}
	
	@Override
	public void copiaListaParaManipulacao(ArrayList<TarefaMono> tarE){
		System.out.println("Cheguei");
		
		Utilitarios.imprimirLista(tarE);
		tarE.iterator();
		int i = 0;
		for(i=0;i<tarE.size();i++){
			System.out.println(tarE.get(i).getNome());
			System.out.println(tarE.get(i).getCarga());
			System.out.println(tarE.get(i).getChegada());
			System.out.println(tarE.get(i).getOcorrencias());
			TarefaAperiodica tar = new TarefaAperiodica(tarE.get(i).getNome(),tarE.get(i).getCarga(),tarE.get(i).getPeriodo(),tarE.get(i).getChegada(),tarE.get(i).getOcorrencias());
			tar.setPrioridade(tarE.get(i).getPrioridade());
		}
		Utilitarios.imprimirLista(tarefasAperiodicasList);

	}
	
	/**
	 * Registers an aperiodic template and, when ocorrs is not null, one occurrence per given
	 * arrival, with deadline arrival plus the template's relative deadline and priority value
	 * 10000. Example: arrivals 5 and 20 with deadline 8 give deadlines 13 and 28. A non-null but
	 * empty array still counts the template as having given occurrences.
	 */
	public static void inserirTarefaAperiodica(TarefaAperiodica tarA, float[] ocorrs){
		System.out.println("Aqui");
		
		maiorIntervaloDeChegadas = Math.max(maiorIntervaloDeChegadas, tarA.getIntervaloMinChegadas());
		tarefasAperiodicasList.add(tarA);
		if(ocorrs != null && ocorrs.length > 0){
			System.out.println(ocorrs[0]);
		}
	    Utilitarios.imprimirLista(tarefasAperiodicasList);

		if(ocorrs != null){
			System.out.println("Aqui2");
			TarefaAperiodica tarefaAperiodicaOcorrencia = null;
				numeroDeAperiodicasJaComOcorrencias++;
			for(int i = 0;i<ocorrs.length;i++){
				if (!variacao) {
					tarefaAperiodicaOcorrencia = new TarefaAperiodica(tarA.getNome(), tarA.getCarga(),
					ocorrs[i]+ tarA.getDeadline(), tarA.getIntervaloMinChegadas(), ocorrs[i]);
				}
		
				tarefaAperiodicaOcorrencia.setPrioridade(10000);
				tarefasAperiodicasOcorrenciasList.add(tarefaAperiodicaOcorrencia);
				addNumeroDeOcorrencias(tarefaAperiodicaOcorrencia.getNome());
				addInstanteDeOcorrencias(tarefaAperiodicaOcorrencia.getNome(), ocorrs[i]);
				todasOcorrenciasList.add(tarefaAperiodicaOcorrencia);
				temposDeOcorrenciaSet.add(tarefaAperiodicaOcorrencia.getChegada());
				
			}
			tarefasAperiodicasJaComOcorrencias.add(tarA);
		}
	}
}
