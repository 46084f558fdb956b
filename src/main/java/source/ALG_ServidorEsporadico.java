package source;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

import javax.swing.JOptionPane;

public class ALG_ServidorEsporadico extends ALG_TaxaMonotonica {
	
	ArrayList<TarefaAperiodica> tarefasAperiodicasList = new ArrayList<>(); // lista com todas as ativicidades aperiodicas
	ArrayList<TarefaAperiodica> tarefasAperiodicasOcorrenciasList = new ArrayList<>(); // lista com todas as ocorrencias das ativicidades aperiodicas
	ArrayList<TarefaAperiodica> tarefasAperiodicasSuspendidasList = new ArrayList<>(); // lista com todas as ativicidades aperiodicas que estjo suspensas momentaneamente
	ArrayList<TarefaAperiodica> tarefasAperiodicasJaComOcorrencias = new ArrayList<>(); // lista com todas as ativicidades aperiodicas que ja possuem ocorrencias
	ArrayList<TarefaAperiodica> aperiodicasQueNaoTerminaram;
	
	/**
	 * These are sentinels that the first inserted task replaces.
	 */
	float maiorIntervaloDeChegadas = -10000;
	float maiorPeriodo = -10000;
	float menorPeriodo = 10000;
	float cargaDoServidor;
	float periodoDoServidor;
	/**
	 * This is the remaining budget. It drops as aperiodic tasks run and rises with each "SS"
	 * replenishment, while cargaDoServidor stays the capacity per server period.
	 */
	float cargaGeralDoServidor;
	
	int prioridadeDoServidor;
	int numeroDeAperiodicasJaComOcorrencias; // total de aperiodicas previamente especificadas
	int numeroDeTarefasPeriodicas;
	int numeroDeTarefasPeriodicasExecutadas;
			
	TarefaPeriodica servidor;
	ALG_TaxaMonotonicaBasico taxaMonotonicaInicial;
	
	ArrayList<TarefaParaComparacao> armazenaEscalonamentoServidorEsporadico;
	
	/**
	 * Cria a lista que armazena o escalonamento para comparacao.
	 */
	public ALG_ServidorEsporadico(){
		super();
		this.armazenaEscalonamentoServidorEsporadico = new ArrayList<>();
	}
	
	/**
	 * Efetua os seguintes procedimentos: Calcula a carga do servidor a partir do tempo de folga do escalonamento por taxa monotonica.
	 * Procedimento seguinte: Associa prioridades as tarefas.
	 * Procedimento seguinte: Gera as ocorrencias de todas as tarefas
	 * Procedimento seguinte: Escalona
	 */
	@Override
	public void comecar(){	
		// This is built before the server and the aperiodic templates join tarefasList, so the
		// slack comes from the periodic tasks alone.
		this.taxaMonotonicaInicial = new ALG_TaxaMonotonicaBasico(this.maiorPeriodo);
		
		inserirTarefasPeriodicasNoTaxaMonotonica(); // insere todas as tarefas do servidor esporadico no escalonador de taxa monotonica
		this.taxaMonotonicaInicial.comecar(); // roda o escalonador de taxa monotonica
		this.tempoDeFolgas = this.taxaMonotonicaInicial.getTempoDeFolgas(); // obtem o tempo de folga durante o escalonamento para atribuir ao servidor esporadico
		
		this.periodoDoServidor = this.menorPeriodo; // o periodo do servidor eh igual ao menor periodo das tarefas periodicas especificadas
		// The server gets an equal share of the slack in each of its periods inside the longest
		// period. For example, slack 6, longest period 20 and shortest period 5 give 20 / 5 = 4
		// server periods and a load of 6 / 4 = 1.5.
		this.cargaDoServidor  = this.tempoDeFolgas / (this.maiorPeriodo / this.periodoDoServidor); // define a carga do servidor como sendo o tempo de folga dividido pelo numero de repeticoes do periodo do servidor dentro do maior periodo
		
		JOptionPane.showMessageDialog(null,"Using " + this.cargaDoServidor + " time units as Server's load.");
		
		// somente pode comecar se a carga do servidor for maior zero
		if(this.cargaDoServidor > 0){
			this.cargaGeralDoServidor = this.cargaDoServidor; // a carga do servidor eh atualizada cada vez que se possuem ocorrencias aperiodicas
			this.servidor = new TarefaPeriodica("SS", this.cargaDoServidor, this.periodoDoServidor, 0); // Sporadic Server
			// This is computed before the server joins tarefasList. With n periodic tasks the
			// server gets n + 1, while atribuirPrioridadeAsTarefas hands out n down to 1; a larger
			// number is a higher priority.
			this.prioridadeDoServidor = tarefasList.size() + 1;
			this.servidor.setPrioridade(this.prioridadeDoServidor); // o servidor tem prioridade acima das tarefas que estao no dominio do escalonador de taxa monotonica
			this.inserirTarefaPeriodica(servidor); // insere o servidor na lista de tarefas
			
			this.limiteDeGeracao = definirLimiteDeGeracao(); // define tempo maximo pra gerar as tarefas
			atribuirPrioridadeAsTarefas(); // associa prioridades as tarefas de acordo com suas distancia de periodos, quanto menor o periodo, maior a prioridade
			// The server is taken out before the periodic occurrences are generated, so its period
			// produces no "SS" occurrences. Budget returns only through the replenishments
			// scheduled in executarAperiodica.
			this.tarefasList.remove(servidor);
			Utilitarios.imprimirLista(this.tarefasList);
			
			gerarInstantesDeOcorrenciaDasPeriodicas(); // gerar as ocorrencias das tarefas de acordo com o tempo de geracao de ocorrencias, e periodos de cada tarefa
			
			// When every aperiodic task has its own instants, this call is skipped. The drawing
			// loop ignores such tasks, so with none left to draw it would never end. With no
			// aperiodic tasks both sizes are 0, so it is skipped as well.
			if( this.tarefasAperiodicasList.size() != this.tarefasAperiodicasJaComOcorrencias.size() )
				gerarInstantesDeOcorrenciaDasAperiodicas(); // sera gerada ocorrencias aperiodicas somente no caso das tarefas aperiodicas nao possuirem instantes de tempo previamente especificados
			Utilitarios.ordenarListaPorTempo(this.todasOcorrenciasList); // ordena todas as ocorrencias por tempo de chegada
			Utilitarios.ordenarListaPorTempo(this.tarefasAperiodicasOcorrenciasList); // ordena todas as ocorrencias aperiodicas por tempo de chegada
			
			temposDeOcorrenciaVetor = Utilitarios.arrayListParaVetorDeFloat(temposDeOcorrenciaSet); // gera um vetor com todos os tempos de chegadas de todas as tarefas
			
			Iterator it = this.tarefasAperiodicasList.iterator(); // para cada tarefa aperiodica atribui a elas a mesma prioridade do servidor
			TarefaAperiodica tarApTemp;
			while(it.hasNext()){
				tarApTemp = (TarefaAperiodica)it.next();
				tarApTemp.setPrioridade(this.prioridadeDoServidor);
			}
			// The templates join tarefasList only after the periodic occurrences are generated, so
			// that loop sees periodic tasks only. From here on, the lookups by name in the add
			// methods and in verificarDeadline also reach the aperiodic tasks.
			this.tarefasList.addAll(this.tarefasAperiodicasList);
			Utilitarios.ordenarListaPorPrioridade(this.tarefasList);
			escalonar(0); //chama o metodo de escalonamento recursivamente
			

			// remove o servidor da lista de tarefas
			tarefasList.remove(servidor);
		}else{
			JOptionPane.showMessageDialog(null,"Server's load is ZERO, reduce the number of periodic tasks or their loads","Error...",JOptionPane.ERROR_MESSAGE);
		}

	}
	
	/**
	 * Insere uma tarefa periodica nas listas: tarefasList.
	 * Procedimento seguinte: Guarda o periodo maior e o periodo menor.
	 */
	public void inserirTarefaPeriodica(TarefaPeriodica tarP){
		this.maiorPeriodo = Math.max(this.maiorPeriodo, tarP.getPeriodo());
		this.menorPeriodo = Math.min(this.menorPeriodo, tarP.getPeriodo());
		// Periods are rounded to whole numbers for the LCM, so a period of 2.5 is stored as 3.
		this.periodosList.add((Integer.valueOf(Math.round(tarP.getPeriodo()))));
		this.tarefasList.add(tarP);
	}
	
/**
 * Insere uma tarefa aperiodica na lista (tarefasAperiodicasList). O array ocorrs pode ser nulo, logo nesse caso o servidor devera gerar as ocorrencias.
 * Caso ocorrs esteja com as ocorrecias entao elas serao criadas nesse metodo.
 * Procedimento seguinte: Guarda o maior intervalo de chegadas.
 * Procedimento seguinte: Se o array ocorrs for diferente de null a variavel numeroDeAperiodicasJaComOcorrencias recebe + 1 e eh criado um objeto para cada elemento deste.
 * Procedimento seguinte: Faz o set da prioridade para 10000.
 * Procedimento seguinte: Inseri cada objeto criado acima em uma lista(tarefasAperiodicasOcorrenciasList).
 */	
	public void inserirTarefaAperiodica(TarefaAperiodica tarA, float[] ocorrs){
		TarefaAperiodica tarefaAperiodicaOcorrencia;
		
		this.maiorIntervaloDeChegadas = Math.max(this.maiorIntervaloDeChegadas, tarA.getIntervaloMinChegadas());
		this.tarefasAperiodicasList.add(tarA);
		
		if(ocorrs != null){
			this.numeroDeAperiodicasJaComOcorrencias++;
			for( int i = 0; i < ocorrs.length; i++ ){
				if (variacao){
					float c = gerarCargaComVariacao(tarA.getCarga());
					 tarefaAperiodicaOcorrencia = new TarefaAperiodica(tarA.getNome(), c, ocorrs[i]+tarA.getDeadline(), tarA.getIntervaloMinChegadas(), ocorrs[i]);
				}else{
					 tarefaAperiodicaOcorrencia = new TarefaAperiodica(tarA.getNome(), tarA.getCarga(), ocorrs[i]+tarA.getDeadline(), tarA.getIntervaloMinChegadas(), ocorrs[i]);					
				}
				// These given occurrences keep priority 10000, above the server and the periodic
				// tasks. comecar later sets the server priority only on the templates in
				// tarefasAperiodicasList, not on these occurrences.
				tarefaAperiodicaOcorrencia.setPrioridade(10000);
				this.tarefasAperiodicasOcorrenciasList.add(tarefaAperiodicaOcorrencia);
				addNumeroDeOcorrencias(tarefaAperiodicaOcorrencia.getNome());
				addInstanteDeOcorrencias(tarefaAperiodicaOcorrencia.getNome(),ocorrs[i]);
				this.todasOcorrenciasList.add(tarefaAperiodicaOcorrencia);
				this.temposDeOcorrenciaSet.add(tarefaAperiodicaOcorrencia.getChegada());
			}
			this.tarefasAperiodicasJaComOcorrencias.add(tarA);
			// comecar assigns the server priority to every template again before scheduling, so
			// the value set here does not last.
			tarA.setPrioridade( this.prioridadeDoServidor );
		}
	}
	
	/**
	 * Insere todas as tarefas periodicas no Taxa Monotonica.
	 */
	private void inserirTarefasPeriodicasNoTaxaMonotonica(){
		Iterator it = this.tarefasList.iterator();
		TarefaPeriodica tarTemp;
		while(it.hasNext()){
			tarTemp = (TarefaPeriodica)it.next();
			this.taxaMonotonicaInicial.inserirTarefa(tarTemp);
		}
	}

	/**
	 * Associa prioridades as tarefas: A prioridade eh dada pela distancia dos periodos. Ou seja, quanto menor o periodo, maior eh a prioridade. <br>
	 *<b>
	 * Usa Collctions.Sort para ordenar em ordem crescente
	 * Procedimento seguinte: Acessa todas as tarefas, exceto o servidor, e associa a elas uma prioridade
	 * * </b>
	 */
	@Override
	void atribuirPrioridadeAsTarefas(){
		// The sort puts the shortest period first and, for equal periods, the larger load first,
		// so that task ends with the higher priority.
		Collections.sort(this.tarefasList, new Comparator(){
			@Override
			public int compare(Object o1, Object o2){
				TarefaPeriodica t1 = (TarefaPeriodica)o1;
				TarefaPeriodica t2 = (TarefaPeriodica)o2;
				if (t1.getPeriodo() < t2.getPeriodo())
					return -1;
				if (t1.getPeriodo() > t2.getPeriodo())
					return 1;
				if (t1.getCarga() > t2.getCarga())
					return -1;
				if (t1.getCarga() < t2.getCarga())
					return 1;
				else
					return 0;
			}
		});
		
		Iterator it = this.tarefasList.iterator();
		TarefaPeriodica tarTemp;
		// pri starts at size - 1 with the server still in the list. So 3 periodic tasks get 3, 2
		// and 1, while the server keeps 4.
		int pri = this.tarefasList.size()-1;
		while(it.hasNext()){
			tarTemp = (TarefaPeriodica)it.next();
			// Any task named "SS" is treated as the server here and throughout the scheduling, so
			// a user task must not use that name.
			if(tarTemp.getNome().equals("SS")){
//DO NOTHING, SERVER'S PRIORITY WAS DEFINED BEFORE
			}
			else{
				tarTemp.setPrioridade(pri);
				pri--;
			}
		}
	}
	
/**
 * Gera todas as ocorrencias para as tarefas periodicas ate o limite de geracao.
 * Procedimento seguinte: Caso a variavel variacao for igual a TRUE entao a carga eh gerada com variacao. Caso contrario sera considerado a carga original.
 * Procedimento seguinte: Adicionar a ocorrencia a lista de todas as ocorrencias
 * Procedimento seguinte: Incrementa 1 ao numero de ocorrencias da tarefa tarTemp
 * Procedimento seguinte: Incrementa em 1 o total de tarefas periodicas
 */
	@Override
	void gerarInstantesDeOcorrenciaDasPeriodicas(){
		Iterator iterador = this.tarefasList.iterator();
		TarefaPeriodica tarTemp, tarefaPeriodicaOcorrencia;
		int i;
		while(iterador.hasNext()){
			tarTemp = (TarefaPeriodica)iterador.next();
			i = 0;
			// Arrivals up to and including the limit are generated. Arrival 0, period 5 and limit
			// 20 give 0, 5, 10, 15 and 20. Each occurrence's deadline is its arrival plus the
			// period.
			while(tarTemp.getChegada()+i*tarTemp.getPeriodo() <= this.limiteDeGeracao){
				if (variacao){
					float c = gerarCargaComVariacao(tarTemp.getCarga());
					tarefaPeriodicaOcorrencia = new TarefaPeriodica(tarTemp.getNome(), c, tarTemp.getPeriodo(), tarTemp.getChegada()+i*tarTemp.getPeriodo());
				}else{
					
					tarefaPeriodicaOcorrencia = new TarefaPeriodica(tarTemp.getNome(), tarTemp.getCarga(), tarTemp.getPeriodo(), tarTemp.getChegada()+i*tarTemp.getPeriodo());
				}
				tarefaPeriodicaOcorrencia.setPrioridade(tarTemp.getPrioridade());
				tarTemp.addNumeroDeOcorrencias();
				tarefaPeriodicaOcorrencia.setDeadline(tarefaPeriodicaOcorrencia.getChegada() + tarefaPeriodicaOcorrencia.getPeriodo());
				todasOcorrenciasList.add(tarefaPeriodicaOcorrencia);
				temposDeOcorrenciaSet.add(tarefaPeriodicaOcorrencia.getChegada());
				i++;
				// escalonar compares against this count to end scheduling.
				this.numeroDeTarefasPeriodicas++;
			}
		}
	}

/**
 * Gera ocorrencias sorteadas para as tarefas aperiodicas.
 * Procedimento seguinte: Sorteia uma tarefa aperiodica e cria uma ocorrencia chamando o metodo criarTarefaOcorrencia
 * Procedimento seguinte: Quando a carga total sorteada fica proxima da capacidade do servidor, sorteia se deve continuar; quando passa dela, para
 */
	private void gerarInstantesDeOcorrenciaDasAperiodicas(){
		float cargaTotalAperiodicas = 0;
		boolean continuar = true;
		int indice;
		// This is the budget the server can hand out up to the generation limit. For example,
		// limit 100, server period 5 and load 1.5 give 30.
		float cd = (this.limiteDeGeracao / this.periodoDoServidor) * this.cargaDoServidor;
		
		while( continuar){
			// The value ranges from -1 to size - 1, and -1 is folded into 0, so index 0 is drawn
			// more often. With 4 tasks it gets 3/8 of the draws, indexes 1 and 2 get 1/4 each, and
			// index 3 gets 1/8.
			indice = Math.round( ((float)Math.random() * this.tarefasAperiodicasList.size())-1 );
			if(indice == -1) indice = 0;
			// uma tarefa com instantes de chegada proprios nao recebe sorteados
			if(this.tarefasAperiodicasJaComOcorrencias.contains(this.tarefasAperiodicasList.get(indice))) continue;
			cargaTotalAperiodicas += this.tarefasAperiodicasList.get(indice).getCarga();
			criarTarefaOcorrencia(this.tarefasAperiodicasList.get(indice));
			
			// With cd = 30, drawing continues unconditionally while the drawn load is below 20.
			// Between 20 and 100 a coin flip decides, and drawing stops once the load passes 100.
			if( cd>= (0.3 * cargaTotalAperiodicas) && cd <= (1.5 * cargaTotalAperiodicas) ) {
				float sorteioZeroUm = (float)Math.random();
				if(sorteioZeroUm > 0.5)
					continuar = true;
				else
					continuar = false;
			} else if( cd < (0.3 * cargaTotalAperiodicas) ) // passou da faixa: nenhum sorteio seguinte volta a ela
				continuar = false;
		}
	}

	/**
	 * Cria uma tarefa de ocorrencia de uma tarefa aperiodica num tempo de chegada sorteado ainda nao usado por ela.
	 * Procedimento seguinte: Se a variavel variacao for igual a TRUE entao a carga eh gerada com variacao. Caso contrario sera considerado a carga original.
	 * Procedimento seguinte: A prioridade eh a prioridade do servidor
	 * Procedimento seguinte: Cria uma ocorrencia em array/lista diferente, a qual somente ira conter as ocorrencias aperiodica
	 * Procedimento seguinte: Cria uma ocorrencia em array/lista diferente, a qual ira conter todas a ocorrencias, incluindo as periodicas
	 */
	void criarTarefaOcorrencia(TarefaAperiodica tarefaAperiodica){
		// The arrival is a whole instant from 0 to limiteDeGeracao inclusive. It is redrawn until
		// this task has no other occurrence at that instant, so one task holds at most one
		// occurrence per instant.
		float cheg = Math.round(Math.random() * this.limiteDeGeracao);
		
		while( verificarSeOTempoJaFoiSorteado(cheg,tarefaAperiodica.getNome())){
			cheg = Math.round(Math.random() * this.limiteDeGeracao);
		}

		TarefaAperiodica tarefaAperiodicaOcorrencia;
		if (variacao){
			float c = gerarCargaComVariacao(tarefaAperiodica.getCarga());
			tarefaAperiodicaOcorrencia = new TarefaAperiodica(tarefaAperiodica.getNome(), c, cheg+tarefaAperiodica.getDeadline(), tarefaAperiodica.getIntervaloMinChegadas(), cheg);
		}else{

			tarefaAperiodicaOcorrencia = new TarefaAperiodica(tarefaAperiodica.getNome(), tarefaAperiodica.getCarga(), cheg+tarefaAperiodica.getDeadline(), tarefaAperiodica.getIntervaloMinChegadas(), cheg);
		}

		tarefaAperiodicaOcorrencia.setPrioridade(this.prioridadeDoServidor);
		this.tarefasAperiodicasOcorrenciasList.add(tarefaAperiodicaOcorrencia);
		addNumeroDeOcorrencias(tarefaAperiodicaOcorrencia.getNome());
		addInstanteDeOcorrencias(tarefaAperiodicaOcorrencia.getNome(),cheg);
		this.todasOcorrenciasList.add(tarefaAperiodicaOcorrencia);
		this.temposDeOcorrenciaSet.add(tarefaAperiodicaOcorrencia.getChegada());	
	}

/**
 * Verifica se o tempo sorteado (para criar uma ocorrencia de uma tarefa aperiodica) ja eh o tempo de chegada de outra ocorrencia da mesma tarefa.
 * Procedimento seguinte: Intera sobre todas as ocorrencias, caso exista uma com o mesmo nome e tempo de chegada retorna TRUE
 * Procedimento seguinte: Caso contrario retorna-se falso
 */
	boolean verificarSeOTempoJaFoiSorteado(float tempo, String nomeTar){
		TarefaBasica tar;
		Iterator iterator =	this.todasOcorrenciasList.iterator();
		
		while (iterator.hasNext()) {
			tar = (TarefaBasica)iterator.next();
			if(tar.getNome().equals(nomeTar) && tar.getChegada() == tempo)
				return true;
		}
		return false;		
	}


	/**
	 * Escalona recursivamente as ocorrencias a partir do tempo atual.
	 * Procedimento seguinte: Termina quando nao ha mais ocorrencias ou todas as periodicas foram executadas, verificando os deadlines das aperiodicas suspensas
	 * Procedimento seguinte: Acha o proximo tempo, ou seja, o primeiro tempo de chegada apos tempoAtual
	 * Procedimento seguinte: Gera a lista de espera e ordena por prioridade
	 * Procedimento seguinte: Sem tarefas em espera, o processador fica ocioso ate o proximo tempo e o tempo de folga eh acumulado
	 * Procedimento seguinte: Caso contrario executa a tarefa de maior prioridade (aperiodica ou periodica)
	 * Procedimento seguinte: Chama novamento escalonar, de forma recursiva
	 * @param tempoAtual tempo atual
	 */
	@Override
	void escalonar(float tempoAtual){
		// Scheduling stops as soon as every periodic occurrence has finished, even if aperiodic
		// work is still pending; the tasks left suspended are judged in terminarEscalonamento.
		// Each step recurses, so stack depth grows with the number of steps.
		if(todasOcorrenciasList.size() < 1 || numeroDeTarefasPeriodicasExecutadas == numeroDeTarefasPeriodicas){
			terminarEscalonamento(tempoAtual);
		 	return;	// ESCALONAMENTO TERMINOU
		}
		float proximoTempo;
		float proxTempo = acharProximoTempo(tempoAtual);
		proximoTempo = proxTempo; // o proximo tempo eh o primeiro tempo de chegada logo apos o tempoAtual
		gerarListaDeEspera(tempoAtual);
		
		/* ordena as tarefas por prioridades */
		Utilitarios.ordenarListaPorPrioridade(this.tarefasEmEsperaList);
		if(this.tarefasEmEsperaList.size()<1){ // nao tem tarefas para serem escalonadas no momento
			
			// sem tarefas em espera e sem chegadas depois do tempo atual, nada mais pode executar
			if(proximoTempo <= tempoAtual){
				terminarEscalonamento(tempoAtual);
				return;
			}
			if(todasOcorrenciasList.size() > 0){ 

			
			tempoDeFolgas += (proximoTempo - tempoAtual);
			this.saidaDoEscalonamento = this.saidaDoEscalonamento +  "Time " + tempoAtual + ": Processor idle until " + (proximoTempo) + "\n";
			tempoAtual = proximoTempo;
			}
		}else{
			this.tarefaExecutando = this.tarefasEmEsperaList.get(0);
			
			if(this.tarefaExecutando instanceof TarefaAperiodica){
				tempoAtual = executarAperiodica(tempoAtual, proximoTempo, tarefaExecutando);
			}else if(this.tarefaExecutando instanceof TarefaPeriodica){
				tempoAtual = executarPeriodica(tempoAtual, proximoTempo, tarefaExecutando);
			}
		}
		escalonar(tempoAtual);		
	}
	
	/** Termina o escalonamento: registra o fim, verifica os deadlines das aperiodicas suspensas e salva a saida e a entrada. */
	private void terminarEscalonamento(float tempoAtual){
			this.saidaDoEscalonamento = this.saidaDoEscalonamento + "Time " + tempoAtual + ": End of scheduling\n"; 
			
			this.aperiodicasQueNaoTerminaram = new ArrayList<>();
			
			// The suspended list can hold the same task more than once, so the copies are dropped
			// before checking.
			for(TarefaAperiodica tar : this.tarefasAperiodicasSuspendidasList){
				if(!this.aperiodicasQueNaoTerminaram.contains(tar))
					this.aperiodicasQueNaoTerminaram.add(tar);
			}
			if(this.aperiodicasQueNaoTerminaram.size() > 0){				
				verificarDeadlineAposTermino();
			}
			salvarSaida("Sporadic Server");
			salvarEntrada("Sporadic Server");
	}

	/**
	 * Coloca na lista de espera as ocorrencias que chegam no tempo atual.
	 * As recargas do servidor ("SS") somam sua carga a carga do servidor, liberam as aperiodicas suspensas e sao removidas das ocorrencias.
	 */
	@Override
	void gerarListaDeEspera(float tempoAtual){
		Tarefa servidor = null;
		Iterator iterador = this.todasOcorrenciasList.iterator();
		boolean recarregou = false;	
		while(iterador.hasNext()){
			Tarefa tarefa = (Tarefa)iterador.next();
			// Only occurrences arriving exactly at tempoAtual are taken, compared as floats.
			if(tarefa.getChegada() == tempoAtual){
				if(tarefa.getNome().equals("SS")){					
					this.cargaGeralDoServidor += tarefa.getCarga();
					servidor = tarefa;
					recarregou = true;
					this.saidaDoEscalonamento = this.saidaDoEscalonamento + "Time " + tarefa.getChegada() + ": Server reloaded with " + tarefa.getCarga() + " (server's current load = "+this.cargaGeralDoServidor +")" + "\n";
					// Suspended aperiodic tasks come back to the waiting list only here or when
					// verificarSePodeExecutarSemInterromper meets a replenishment. An arrival that
					// is already suspended or waiting is not added twice.
					if(tarefasAperiodicasSuspendidasList.size() > 0){
						this.tarefasEmEsperaList.addAll(this.tarefasAperiodicasSuspendidasList);
						this.tarefasAperiodicasSuspendidasList.clear();
					}
				}else if( !this.tarefasAperiodicasSuspendidasList.contains(tarefa) && !this.tarefasEmEsperaList.contains(tarefa))
					this.tarefasEmEsperaList.add(tarefa);
			}
		}
		// Removing the replenishment keeps its load from being added again if this instant is
		// processed a second time.
		if (recarregou)
			todasOcorrenciasList.remove(servidor);
	}
	
	/**
	 * Verifica se a tarefa em execucao pode executar a carga carg sem ser interrompida pelas ocorrencias que chegam em proximoTempo.
	 * As ocorrencias de menor prioridade e as aperiodicas sao colocadas em espera ou suspensas, conforme a carga do servidor,
	 * e as recargas do servidor sao aplicadas.
	 */
	@Override
	boolean verificarSePodeExecutarSemInterromper(float tempoAtual, float carg, float proximoTempo){
		ArrayList<TarefaBasica> tarefasNoProximoTempo = new ArrayList<>();
		// The load fits before the next arrival, so nothing else has to be examined. The rest of
		// this method changes the waiting and suspended lists even when it returns true. It is
		// also called once per arrival time inside the run, which is why every add checks contains
		// first.
		if(tempoAtual + carg <= proximoTempo)
			return true;
		
		tarefasNoProximoTempo = retornarTarefasDoTempoAtual(proximoTempo);
		Iterator it = tarefasNoProximoTempo.iterator();
		Tarefa tarefaTemp;
		while(it.hasNext()){
			tarefaTemp = (Tarefa)it.next();
			// A larger number wins. An aperiodic arrival with no server budget cannot preempt and
			// is suspended instead.
			if(this.tarefaExecutando.getPrioridade() < tarefaTemp.getPrioridade()){
				// aperiodica sem carga no servidor nao interrompe, fica suspensa
				if(tarefaTemp instanceof TarefaAperiodica && this.cargaGeralDoServidor == 0){
					if(!this.tarefasAperiodicasSuspendidasList.contains(tarefaTemp))
						this.tarefasAperiodicasSuspendidasList.add((TarefaAperiodica)tarefaTemp);
					continue;
				}
				return false;
			}
			// A replenishment arriving inside the run is applied here and removed from every list,
			// so gerarListaDeEspera does not add its load a second time. If aperiodic tasks were
			// suspended, they are released and false is returned so they compete again at that
			// instant.
			if(tarefaTemp.getNome().equals("SS")){
				// o termino da aperiodica desconta a sua carga inteira, inclusive o que ja executou antes da recarga,
				// que a carga atual mostrada na saida ja desconta
				float jaExecutado = (this.tarefaExecutando instanceof TarefaAperiodica) ? tarefaTemp.getChegada() - tempoAtual : 0;
				this.cargaGeralDoServidor += tarefaTemp.getCarga();
				this.saidaDoEscalonamento = this.saidaDoEscalonamento + "Time " + tarefaTemp.getChegada() + ": Server reloaded with " + tarefaTemp.getCarga() + " (server's current load = " + (this.cargaGeralDoServidor - jaExecutado) + ")" + "\n";
				this.todasOcorrenciasList.remove(tarefaTemp);
				this.tarefasEmEsperaList.remove(tarefaTemp);
				this.tarefasAperiodicasSuspendidasList.remove(tarefaTemp);
				if(this.tarefasAperiodicasSuspendidasList.size() > 0){
					this.tarefasEmEsperaList.addAll(this.tarefasAperiodicasSuspendidasList);
					this.tarefasAperiodicasSuspendidasList.clear();
					return false;
				}
				continue;
			}
			if(tarefaTemp instanceof TarefaAperiodica){
				if(this.cargaGeralDoServidor == 0 && !this.tarefasAperiodicasSuspendidasList.contains(tarefaTemp)){
					this.tarefasAperiodicasSuspendidasList.add((TarefaAperiodica)tarefaTemp);
					continue;
				}
				if(this.cargaGeralDoServidor > 0 && !this.tarefasEmEsperaList.contains(tarefaTemp))
					this.tarefasEmEsperaList.add(tarefaTemp);
				continue;
			}
			if(!this.tarefasEmEsperaList.contains(tarefaTemp) && !tarefaTemp.getNome().equals("SS"))
				this.tarefasEmEsperaList.add(tarefaTemp);
		}
		return true;
	}
	
	/**
	 * Verifica se a ocorrencia com o nome e tempo de chegada informados perdeu o seu deadline, registrando o atraso na tarefa correspondente.
	 */
	@Override
	void verificarDeadline(float tempoTermino, String nomeTar, float cheg){
		Iterator it = this.todasOcorrenciasList.iterator();
		Tarefa tarefaTemp, tarefaTemp2;
		while(it.hasNext()){
			tarefaTemp = (Tarefa)it.next();
			// Only the first matching occurrence is reported, and "SS" replenishments never count
			// as late.
			if(tarefaTemp.getChegada() == cheg && tarefaTemp.getNome().equals(nomeTar) && tempoTermino > tarefaTemp.getDeadline() && !tarefaTemp.getNome().equals("SS")){
				this.saidaDoEscalonamento = this.saidaDoEscalonamento + "   Task " + tarefaTemp.getNome() + " lost its deadline (current time = " + tempoTermino + ", deadline = " + tarefaTemp.getDeadline() + ")\n";
				Iterator iterador = this.tarefasList.iterator();
				while(iterador.hasNext()){
					tarefaTemp2 = (Tarefa)iterador.next();
					// Every task with this name gets the delay, since there is no break here,
					// unlike verificarDeadlineAposTermino.
					if(tarefaTemp.getNome().equals(tarefaTemp2.getNome())){
						tarefaTemp2.addNumeroDeAtrasos();
						tarefaTemp2.addTempoAtraso(tempoTermino - tarefaTemp.getDeadline());
					}
				}
				return;
			}
		}
	}
	
	/**
	 * Registra a perda de deadline das aperiodicas que nao terminaram ate o fim do escalonamento.
	 */
	void verificarDeadlineAposTermino(){
		Iterator it = this.aperiodicasQueNaoTerminaram.iterator();
		TarefaBasica tarefaTemp;
		Tarefa tarefaTemp2;
		while(it.hasNext()){
			tarefaTemp = (TarefaBasica)it.next();
			// Only tasks whose deadline is not after limiteDeGeracao count as late, and the delay
			// is measured to limiteDeGeracao, not to the end time. A deadline of 80 with a limit
			// of 100 records a delay of 20.
			if(this.limiteDeGeracao >= tarefaTemp.getDeadline() && !tarefaTemp.getNome().equals("SS")){
				this.saidaDoEscalonamento = this.saidaDoEscalonamento + "   Task " + tarefaTemp.getNome() + " lost its deadline (current time = " + this.limiteDeGeracao + ", deadline = " + tarefaTemp.getDeadline() + ")\n";
				Iterator iterador = this.tarefasList.iterator();
				while(iterador.hasNext()){
					tarefaTemp2 = (Tarefa)iterador.next();
					if(tarefaTemp.getNome().equals(tarefaTemp2.getNome())){
						tarefaTemp2.addNumeroDeAtrasos();
						tarefaTemp2.addTempoAtraso(this.limiteDeGeracao - tarefaTemp.getDeadline());
						break;
					}
				}
			}
		}
	}
	
	/**
	 * Retorna todas as ocorrencias cujo tempo de chegada eh igual ao tempo informado.
	 */
	@Override
	ArrayList<TarefaBasica> retornarTarefasDoTempoAtual(float tempo){
		ArrayList<TarefaBasica> retorno = new ArrayList<>();
		Iterator iterador = this.todasOcorrenciasList.iterator();
		Tarefa tarefa;
		while(iterador.hasNext()){
			tarefa = (Tarefa)iterador.next();
			if(tarefa.getChegada() == tempo)
				retorno.add(tarefa);
		}
		return retorno;
	}
	
	/**
	 * Executa uma tarefa periodica a partir do tempo atual.
	 * Procedimento seguinte: Somente sera marcado o tempo de inicio as tarefas que possuem tempo de chegada menor ou igual ao limite de geracao
	 * Procedimento seguinte: Testa se eh possivel executar sem interromper ate o proximo tempo e ate cada tempo de chegada dentro da carga
	 * Procedimento seguinte: Cria um objeto auxiliar para guardar o tempo de inicio, carga e nome da tarefa
	 * Procedimento seguinte: Se puder executar completamente, atualiza tempoAt, verifica o deadline e remove a tarefa das listas
	 * Procedimento seguinte: Caso contrario interrompe a tarefa no proximo tempo e calcula a nova carga. Por exemplo tarefa tem carga de 5, porem executou 2 unidade de tempo, logo a carga atual sera 3 unidades de tempo.
	 * @param tempoAt tempo atual
	 * @param proxTempo proximo tempo
	 * @param tarExecutando tarExecutando e reponsavel por guardar temporariamente a tarefa a ser executada
	 * @return retorna o tempo que a tarefa terminou a sua execucao ou ocorreu uma interrupcao
	 */
	private float executarPeriodica(float tempoAt,float proxTempo,TarefaBasica tarExecutando){
		float tempoDeInicio, proximoTempo;
		boolean podeExecutarCargaCompleta = false;
		
		// verifica se ja tinha executado alguma vez
		if(tarExecutando.isJaExecutou()){
			this.saidaDoEscalonamento = this.saidaDoEscalonamento +  "Time " + tempoAt + ": Task " + tarExecutando.getNome() + " restarts its execution" + "\n";
		}else{
			this.saidaDoEscalonamento = this.saidaDoEscalonamento +  "Time " + tempoAt + ": Task " + tarExecutando.getNome() + " starts its execution" + "\n";		
		}
		tempoDeInicio = tempoAt;
		
		// Start, interruption, finish and deadline statistics are kept only for occurrences
		// arriving within limiteDeGeracao.
		if(tarefaExecutando.getChegada() <= this.limiteDeGeracao)
			addTempoInicioExecucao(tempoDeInicio, tarExecutando.getNome());
		
		proximoTempo = proxTempo;
		
		podeExecutarCargaCompleta = verificarSePodeExecutarSemInterromper(tempoAt, tarExecutando.getCarga(),proximoTempo);
		if(podeExecutarCargaCompleta){
			float proxTemp = 0;
			ArrayList proximosTempos = new ArrayList(2);
					
			// Every arrival time up to the would-be finish is checked, not just the first one. A
			// break leaves proxTemp at the arrival that interrupts the task, and that becomes the
			// interruption point below.
			proximosTempos = acharProximosTemposEmIntervalo(proximoTempo, tempoAt + tarExecutando.getCarga());
			for(Iterator it = proximosTempos.iterator();it.hasNext();){
				proxTemp = ((Float)it.next()).floatValue();
				podeExecutarCargaCompleta = verificarSePodeExecutarSemInterromper(tempoAt, tarExecutando.getCarga(),proxTemp);
				if(!podeExecutarCargaCompleta){
					break;
				}
			}
			proximoTempo = proxTemp;
		}
		TarefaParaComparacao tarefaAux = new TarefaParaComparacao(); 
		tarefaAux.setChegada(tempoDeInicio);
		tarefaAux.setNome(tarExecutando.getNome());

		
		if(podeExecutarCargaCompleta){
			/* pode executar a carga por completo */
			tempoAt = tempoDeInicio + tarExecutando.getCarga();
			this.saidaDoEscalonamento = this.saidaDoEscalonamento +  "Time " + tempoAt + ": Task " + tarExecutando.getNome() + " finishes its execution" + "\n";
			tarefaAux.setCarga(tarExecutando.getCarga());
			tarefaAux.setSaida(tempoAt);
			if(tarefaExecutando.getChegada() <= this.limiteDeGeracao){
				addTempoTerminoExecucao(tempoAt,tarExecutando.getNome());
				// This finds the occurrence in todasOcorrenciasList by name and arrival, so it
				// must run before the occurrence is removed below.
				verificarDeadline(tempoAt,tarExecutando.getNome(),tarExecutando.getChegada());
				addTempoEntrega(tempoAt,tarExecutando.getChegada(), tarExecutando.getNome());
			}				
			this.tarefasEmEsperaList.remove(tarExecutando);
			this.todasOcorrenciasList.remove(tarExecutando);
			numeroDeTarefasPeriodicasExecutadas++;
		}else{ /* nao conseguiu terminar de executar a carga periodica, a tarefa eh interrompida */
			tempoAt = proximoTempo;
			this.saidaDoEscalonamento = this.saidaDoEscalonamento +  "Time " + tempoAt + ": Task " + tarExecutando.getNome() + " is interrupted" + "\n";
		
			tarefaAux.setCarga(tempoAt - tempoDeInicio);
			tarefaAux.setSaida(tempoAt);
			// The occurrence stays in the waiting list and in todasOcorrenciasList, so it resumes
			// later with the smaller load and is reported as restarting.
			tarExecutando.setCarga(tarExecutando.getCarga() - (tempoAt - tempoDeInicio) ); // subtrai a carga em tempo
			tarExecutando.setJaExecutou(true);
			if(tarefaExecutando.getChegada() <= this.limiteDeGeracao){
				addTempoInterrupcaoExecucao(tempoAt, tarExecutando.getNome());
			}
		}
		/* armazena para depois gerar o grafico de escalonamento */
		this.armazenaEscalonamentoServidorEsporadico.add(tarefaAux);
		/* retorna o tempo de onde ele para de executar a tarefa */
		
		return tempoAt;
	}

	/**
	 * Executa uma tarefa aperiodica usando a carga do servidor.
	 * Procedimento seguinte: Se a carga do servidor estiver esgotada, a tarefa eh suspensa
	 * Procedimento seguinte: Se a carga da tarefa couber na carga do servidor, testa se eh possivel executar sem interromper e, se for, termina a tarefa e verifica o deadline
	 * Procedimento seguinte: Se a carga do servidor cobrir o intervalo ate o proximo tempo, a tarefa executa ate o proximo tempo e eh interrompida
	 * Procedimento seguinte: Caso contrario a tarefa executa ate esgotar a carga do servidor e eh suspensa
	 * Procedimento seguinte: A carga consumida eh agendada como recarga do servidor um periodo do servidor apos o inicio da execucao
	 * @param tempoAt tempo atual
	 * @param proxTempo proximo tempo
	 * @param tarExecutando tarExecutando e reponsavel por guardar temporariamente a tarefa a ser executada
	 * @return retorna o tempo que a tarefa terminou a sua execucao ou ocorreu uma interrupcao
	 */
	private float executarAperiodica(float tempoAt,float proxTempo, TarefaBasica tarExecutando){
		float tempoDeInicio, proximoTempo, recarregar=0;
		boolean podeExecutarCargaCompleta = false;
		
			// With no budget, the time does not advance and no replenishment is scheduled. The
			// task waits in the suspended list until an "SS" arrival releases it.
			if(this.cargaGeralDoServidor == 0){
				this.saidaDoEscalonamento = this.saidaDoEscalonamento +  "Time " + tempoAt + ": Task " + tarExecutando.getNome() + " cannot execute since server's load is depleted" + "\n";

				if(!tarefasAperiodicasSuspendidasList.contains(tarExecutando))
					this.tarefasAperiodicasSuspendidasList.add((TarefaAperiodica)tarExecutando);
				this.tarefasEmEsperaList.remove(tarExecutando);
				return tempoAt;
			}
			
			if(tarExecutando.isJaExecutou()){
				this.saidaDoEscalonamento = this.saidaDoEscalonamento +  "Time " + tempoAt + ": Task " + tarExecutando.getNome() + " restarts its execution";
			}else{
				this.saidaDoEscalonamento = this.saidaDoEscalonamento +  "Time " + tempoAt + ": Task " + tarExecutando.getNome() + " starts its execution";
			}
			tempoDeInicio = tempoAt;
			
			TarefaParaComparacao tarefaAux = new TarefaParaComparacao();
			tarefaAux.setChegada(tempoDeInicio);
			tarefaAux.setNome(tarExecutando.getNome());

			this.saidaDoEscalonamento = this.saidaDoEscalonamento + " (Server's current load = " + this.cargaGeralDoServidor + ")" + "\n";
			
			if(tarefaExecutando.getChegada() <= this.limiteDeGeracao)
				addTempoInicioExecucao(tempoDeInicio, tarExecutando.getNome());
			// A task whose remaining load exceeds the budget never tries the full run. It falls to
			// one of the partial branches, using the original next time.
			if(tarExecutando.getCarga() <= this.cargaGeralDoServidor){
				proximoTempo = proxTempo;
				podeExecutarCargaCompleta = verificarSePodeExecutarSemInterromper(tempoAt, tarExecutando.getCarga(),proximoTempo);
				if(podeExecutarCargaCompleta){
					float proxTemp = 0;
					ArrayList proximosTempos = new ArrayList(2);
					proximosTempos = acharProximosTemposEmIntervalo(proximoTempo, tempoAt + tarExecutando.getCarga());
					for(Iterator it = proximosTempos.iterator();it.hasNext();){
						proxTemp = ((Float)it.next()).floatValue();
						podeExecutarCargaCompleta = verificarSePodeExecutarSemInterromper(tempoAt, tarExecutando.getCarga(),proxTemp);
						if(!podeExecutarCargaCompleta){
							break;
						}
					}
					// uma chegada que interrompe a tarefa passa a ser o proximo tempo
					proxTempo = proxTemp;
				}
			}
			if(podeExecutarCargaCompleta){
				/* pode executar a carga por completo entao marca o tempo de saida 
				 * e remove da lista de espera */
				this.cargaGeralDoServidor -= tarExecutando.getCarga();
				recarregar = tarExecutando.getCarga();
				tempoAt = tempoDeInicio + tarExecutando.getCarga();
				this.saidaDoEscalonamento = this.saidaDoEscalonamento +  "Time " + tempoAt + ": Task " + tarExecutando.getNome() + " finishes its execution";

				tarefaAux.setCarga(tarExecutando.getCarga());
				tarefaAux.setSaida(tempoAt);
				addTempoTerminoExecucao(tempoAt, tarExecutando.getNome());

				this.saidaDoEscalonamento = this.saidaDoEscalonamento + " (Server's current load = " + this.cargaGeralDoServidor + ")" + "\n";
				
				// verifica se perdeu algum deadline
				if(tarefaExecutando.getChegada() <= this.limiteDeGeracao){
					verificarDeadline(tempoAt,tarExecutando.getNome(),tarExecutando.getChegada());
					addTempoEntrega(tempoAt,tarExecutando.getChegada(), tarExecutando.getNome());
				}
					
				this.tarefasEmEsperaList.remove(tarExecutando);
				this.todasOcorrenciasList.remove(tarExecutando);
				this.tarefasAperiodicasSuspendidasList.remove(tarExecutando);
				
			}
			else if(proxTempo - tempoAt <= this.cargaGeralDoServidor){
				/* a carga do servidor cobre o intervalo ate o proximo tempo,
				 * onde a tarefa tera que interromper a sua execucao */
				this.cargaGeralDoServidor -= (proxTempo - tempoDeInicio);
				recarregar = proxTempo - tempoDeInicio;
				
				tempoAt = proxTempo;
				
				this.saidaDoEscalonamento = this.saidaDoEscalonamento +  "Time " + tempoAt + ": Task " + tarExecutando.getNome() + " gets interrupted";
				
				tarefaAux.setCarga(tempoAt - tempoDeInicio);
				tarefaAux.setSaida(tempoAt);

				this.saidaDoEscalonamento = this.saidaDoEscalonamento + " (Server's current load = " + this.cargaGeralDoServidor + ")" + "\n";
	
				tarExecutando.setCarga(tarExecutando.getCarga() - (tempoAt - tempoDeInicio) ); // subtrai a carga em tempo
				tarExecutando.setJaExecutou(true);
				
				if(tarefaExecutando.getChegada() <= this.limiteDeGeracao)
					addTempoInterrupcaoExecucao(tempoAt, tarExecutando.getNome());
					
			}else {
				// executa ate que a carga se esgote
				tempoAt += this.cargaGeralDoServidor;
				recarregar = this.cargaGeralDoServidor;
				this.cargaGeralDoServidor = 0;
				this.saidaDoEscalonamento = this.saidaDoEscalonamento +  "Time " + tempoAt + ": Task " + tarExecutando.getNome() + " gets interrupted due to lack of server's load";
				
				tarefaAux.setCarga(tempoAt - tempoDeInicio);
				tarefaAux.setSaida(tempoAt);
				
				tarExecutando.setCarga(tarExecutando.getCarga() - (tempoAt - tempoDeInicio) ); // subtrai a carga em tempo
				tarExecutando.setJaExecutou(true);
				
				this.saidaDoEscalonamento = this.saidaDoEscalonamento + " (Server's current load = " + this.cargaGeralDoServidor + ")" + "\n";
				if(tarefaExecutando.getChegada() <= this.limiteDeGeracao)
					addTempoInterrupcaoExecucao(tempoAt, tarExecutando.getNome());
								
				this.tarefasAperiodicasSuspendidasList.add((TarefaAperiodica)tarExecutando);
				this.tarefasEmEsperaList.remove(tarExecutando);
			}
			
			this.armazenaEscalonamentoServidorEsporadico.add(tarefaAux);
			
			// agenda a recarga do servidor com a carga consumida, um periodo do servidor apos o inicio da execucao
			TarefaAperiodica tarefaRecarregador = new TarefaAperiodica("SS", recarregar, 0, 0, tempoDeInicio + this.periodoDoServidor);
			this.todasOcorrenciasList.add(tarefaRecarregador);
			this.temposDeOcorrenciaSet.add(tarefaRecarregador.getChegada());
			// The vector must be rebuilt after adding the replenishment time. Otherwise
			// acharProximoTempo would never stop at that instant and the budget would not come
			// back there.
			this.temposDeOcorrenciaVetor = Utilitarios.arrayListParaVetorDeFloat(temposDeOcorrenciaSet);
		return tempoAt;
	}

	/**
	 * Adiciona o numero de ocorrencias para a primeira tarefa com o nome informado na lista tarefasAperiodicasList
	 */
	void addNumeroDeOcorrencias(String nome){
		// Names are assumed unique: only the first template with the name is updated.
		Iterator it = this.tarefasAperiodicasList.iterator();
		Tarefa tarefaTemp;
		while(it.hasNext()){
			tarefaTemp = (Tarefa)it.next();
			if(tarefaTemp.getNome().equals(nome)){
				tarefaTemp.addNumeroDeOcorrencias();
				return;
			}
		}
	}


	/**
	 * Adiciona o instante de ocorrencia para a primeira tarefa com o nome informado na lista tarefasAperiodicasList
	 */
	void addInstanteDeOcorrencias(String nome,float inst){ // adiciona somente nas tarefas aperiodicas
		Iterator it = this.tarefasAperiodicasList.iterator();
		TarefaAperiodica tarefaTemp;
		while(it.hasNext()){
			tarefaTemp = (TarefaAperiodica)it.next();
			if(tarefaTemp.getNome().equals(nome)){
				tarefaTemp.addInstanteDeOcorrencia(inst);
				break;
			}
		}
	}
	
	/**
	 * Adiciona o tempo de inicio de execucao para a primeira tarefa com o nome informado na lista tarefasList.
	 */ 
	@Override
	void addTempoInicioExecucao(float inicio, String nome){
		Iterator it = this.tarefasList.iterator();
		Tarefa tarefaTemp;
		while(it.hasNext()){
			tarefaTemp = (Tarefa)it.next();
			if(tarefaTemp.getNome().equals(nome)){
				tarefaTemp.addTempoInicioExecucao(inicio);
				break;
			}
		}
	}

	/**
	 * Adiciona o tempo de interrupcao de execucao para a primeira tarefa com o nome informado na lista tarefasList.
	 */
	@Override
	void addTempoInterrupcaoExecucao(float interrupcao, String nome){
		Iterator it = this.tarefasList.iterator();
		Tarefa tarefaTemp;
		while(it.hasNext()){
			tarefaTemp = (Tarefa)it.next();
			if(tarefaTemp.getNome().equals(nome)){
				tarefaTemp.addTempoInterrupcaoExecucao(interrupcao);
				break;
			}
		}
	}	

	/**
	 * Adiciona o tempo de termino de execucao para a primeira tarefa com o nome informado na lista tarefasList.
	 */
	@Override
	void addTempoTerminoExecucao(float termino, String nome){
		Iterator it = this.tarefasList.iterator();
		Tarefa tarefaTemp;
		while(it.hasNext()){
			tarefaTemp = (Tarefa)it.next();
			if(tarefaTemp.getNome().equals(nome)){
				tarefaTemp.addTempoTerminoExecucao(termino);
				break;
			}
		}
	}
	
	/**
	 * Adiciona o tempo de entrega (termino - ocorrencia) para a primeira tarefa com o nome informado na lista tarefasList.
	 */	
	@Override
	void addTempoEntrega(float termino,float ocorrencia, String nome){
		Iterator it = this.tarefasList.iterator();
		Tarefa tarefaTemp;
		while(it.hasNext()){
			tarefaTemp = (Tarefa)it.next();
			if(tarefaTemp.getNome().equals(nome)){
				tarefaTemp.addTempoEntregaExecucao(termino-ocorrencia);
				break;
			}
		}
	}
	
	@Override
	float acharProximoTempo(float tempoAtual){
		int i=0;
		// This requires temposDeOcorrenciaVetor to be ascending and non-empty. When no time is
		// greater than tempoAtual, the last one is returned.
		while(temposDeOcorrenciaVetor[i] <= tempoAtual && i + 1 < temposDeOcorrenciaVetor.length)
			i++;
		return temposDeOcorrenciaVetor[i];
	}
	
	@Override
	ArrayList<TarefaParaComparacao> getEscalonamentoComparacao(){
		return this.armazenaEscalonamentoServidorEsporadico;
	}
	
/**
 * Define o limite maximo para gerar todas as ocorrencias periodicas e aperiodicas
 * Procedimento 1: Utiliza algorito Utilitarios.calcularMMCDosPeriodos para encontrar o MMC dos perioddos das tarefas periodicas
 * Procedimento 2: Caso MMC maior do que 6 * (maiorPeriodo), entao retorna 5 * maiorPeriodo
 * Procedimento 3: Caso MMC menor do em 4 * (maiorPeriodo), entao retorna 5 * maiorPeriodo
 * Procedimento 3: Caso contrario retorna o proprio MMC 
 */
	@Override
	float definirLimiteDeGeracao(){
		int MMC = Utilitarios.calcularMMCDosPeriodos(this.periodosList);
		// The LCM is used only when it lies between 4 and 6 times the longest period; otherwise
		// the limit is 5 times the longest period. Periods 4, 6 and 10 give an LCM of 60, within
		// 40 to 60, so the limit is 60. Periods 3, 7 and 11 give 231, above 66, so the limit is
		// 55.
		if (MMC > 6 * this.maiorPeriodo || MMC < 4 * this.maiorPeriodo)
			return (5 * this.maiorPeriodo);
		else
			return MMC;
	}
}
