/*
 * Simulates preemptive priority scheduling of periodic tasks, optionally with aperiodic ones, over
 * a bounded horizon, and writes a text trace of starts, interruptions, finishes, idle gaps and
 * deadline misses. inicio drives the run: it copies the input tasks, ranks the copies, picks the
 * horizon and adds aperiodic tasks by the chosen mode. Unless polling mode is chosen, it then
 * expands each tarExecutar task into jobs and calls escalonar from time 0, and it finally opens a
 * result window and saves the trace. escalonar handles one step per call, either idling to the
 * next release or running the head of the ready queue until it finishes or a release preempts it.
 * Statistics go both to the input TarefaMono objects and to their TarefaPeriodica copies, matched
 * by name, and much of the state is static and shared.
 */
package VelbeDor.Gerador;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.TreeSet;

import javax.swing.JOptionPane;

import source.ALG_TaxaMonotonicaBasico;
import source.GUI_DesktopView;


public class MonoPeriodicas {
	private TarefaMono tarefaSelecionada=null;
	/**
	 * Copies of the input tasks built by copiaListaParaManipulacao; the *2 methods record the same
	 * statistics here as on tarExecutar. Being static, it is also what getTarefasList hands to the
	 * result windows.
	 */
	static ArrayList<Tarefa> tarefasList;
	/**
	 * The caller's task list; aperiodic modes 0 and 1 append entries to it, and job expansion
	 * reads its priorities and deadlines.
	 */
	static ArrayList<TarefaMono> tarExecutar;
	/**
	 * Every pending job; a job leaves only when it completes, and an empty list ends the
	 * simulation.
	 */
	static ArrayList<TarefaBasica> todasOcorrenciasList;
	/**
	 * Ready queue of released, unfinished jobs whose head runs next; interrupted jobs stay here
	 * with reduced load.
	 */
	ArrayList<TarefaBasica> tarefasEmEsperaList;
	/**
	 * Sorted distinct release instants; the set drops duplicates when two tasks release together.
	 */
	static TreeSet<Float> temposDeOcorrenciaSet;
	ArrayList<Integer> periodosList;
	TarefaBasica tarefaExecutando;
	String nome;
	Escalonador esc;
	static float tempoAtual;
	static float tempoInicio;
	
	ArrayList<Tarefa> tarefasListAuxiliar;
	ArrayList<Tarefa> controleAperiodicas;
	ArrayList<TarefaParaComparacao> armazenaEscalonamento;		
	
	/**
	 * One comparison descriptor per task, handed to the learning and test windows.
	 */
	ArrayList<TarefaParaComparacao> tarefas = new ArrayList<TarefaParaComparacao>();
	
	/**
	 * Simulation horizon: only releases at or before it are generated, and only jobs released by
	 * then are counted in statistics.
	 */
	static float limiteDeGeracao;
	/**
	 * Total idle time accumulated by escalonar.
	 */
	float tempoDeFolgas;
	float maiorPeriodo,maiorIntervaloDeChegadas,menorPeriodo;
	/**
	 * Ascending array form of temposDeOcorrenciaSet, searched by acharProximoTempo and
	 * acharProximosTemposEmIntervalo; it must be built before escalonar runs.
	 */
	float [] temposDeOcorrenciaVetor;
	static boolean variacao;
	
	/**
	 * Trace text; because it starts with a newline, salvarSaida's length-1 write never gets a
	 * negative length.
	 */
	String saidaDoEscalonamento ="\n";
	String dataString;

	float cargaDoServidor,periodoDoServidor,cargaGeralDoServidor;	
	int prioridadeDoServidor;
	
	int numeroDeAperiodicasJaComOcorrencias;
	int numeroDeTarefasPeriodicas;
	int numeroDeTarefasPeriodicasExecutadas;
										  
	TarefaPeriodica servidor;
	ALG_TaxaMonotonicaBasico taxaMonotonicaInicial;

	
 
	/**
	 * Recreates the static collections, so building a new instance discards the jobs and copies of
	 * any earlier run.
	 */
	public MonoPeriodicas(){
		temposDeOcorrenciaSet = new TreeSet<Float>();
		todasOcorrenciasList = new ArrayList<TarefaBasica>();
		tarefasEmEsperaList = new ArrayList<TarefaBasica>();
		periodosList = new ArrayList<Integer>();		
		
		tarefasList=new ArrayList<Tarefa>(5);		
		
		armazenaEscalonamento= new ArrayList<TarefaParaComparacao>();
		tarefasListAuxiliar=new ArrayList<Tarefa>(5);
		controleAperiodicas = new ArrayList<Tarefa>();
	}
	
	
	public void inicio(ArrayList<TarefaMono> tarExec){
		
		// A scheduler object is loaded only in dynamic-priority mode, the same mode in which
		// escalonar calls esc.setPrioridade.
		if(GerarEscalonadorMono.usando==1){
			if(GerarEscalonadorMono.jRadioButtonP2Dinamica.isSelected())
				esc = Carregar.getNewEscalonador(GerarEscalonadorMono.nomeEsc);
		}
		
		tarExecutar = tarExec;
		// Copies must exist before ranking: the loop below numbers tarefasList from its size down
		// to 1 in list order, so with three tasks the first gets 3 and the last 1. The TarefaMono
		// originals keep their own priorities.
		copiaListaParaManipulacao(tarExecutar);
		Iterator it2 = (tarefasList).iterator();
		
		int pri2 = tarefasList.size();
		
		while(it2.hasNext()){
			TarefaPeriodica tarTemp2 = (TarefaPeriodica)it2.next();
			tarTemp2.setPrioridade(pri2);
			pri2--;
		}
		
		// The horizon is computed before aperiodic tasks are appended to tarExecutar, so their
		// 10000 period enters neither the LCM nor the largest period.
		if(!GerarEscalonadorMono.TarefasAperiodicas.isEmpty()){
			limiteDeGeracao = definirLimiteDeGeracao();
			
			if(GerarEscalonadorMono.escolhaAp==0)
				preparaTarefasAperiodicas(GerarEscalonadorMono.basicaAp);
			else if(GerarEscalonadorMono.escolhaAp==1)
				preparaTarefasAperiodicasInterrupcao(GerarEscalonadorMono.basicaAp);
			else if(GerarEscalonadorMono.escolhaAp==2){
				// Polling mode delegates the whole simulation to c1 and takes its segments and
				// trace; the local scheduling below is skipped and the horizon is fixed at 1500.
				preparaTarefasAperiodicasPolling(GerarEscalonadorMono.tarAp);
				GerarEscalonadorMono.c1.comecar();
				armazenaEscalonamento = GerarEscalonadorMono.c1.getEscalonamentoComparacao();
				limiteDeGeracao = 1500f;
				saidaDoEscalonamento = GerarEscalonadorMono.c1.saidaDoEscalonamento;
			}
		}else{
			limiteDeGeracao = definirLimiteDeGeracao();
		}		
			
		if(GerarEscalonadorMono.escolhaAp != 2){
			// Jobs are sorted by release time and the instant vector is built before escalonar,
			// which reads both.
			gerarInstantesDeOcorrenciaDasPeriodicas();
			gerarInstantesDeOcorrenciaDasPeriodicas2();
			Utilitarios.ordenarListaPorTempo(todasOcorrenciasList);
			
			temposDeOcorrenciaVetor = Utilitarios.arrayListParaVetorDeFloat(temposDeOcorrenciaSet);
			
			escalonar(0);
		}
				  
		// At most one result view opens, chosen by the first selected radio button in this order.
		if(GerarEscalonadorMono.jRadioButtonPlotarGrafico.isSelected()){
			GUI_DesktopView.CriarJInternalFrame(new GUI_GraficoMono2(Utilitarios.prepararTarefasParaOGrafico(this.getTarefasList()),(int)this.getLimiteDeGeracao(),GerarEscalonadorMono.nomeEsc,this,this.getDataString()));
		}else if (GerarEscalonadorMono.jRadioButtonEstatisticas.isSelected()){
			GUI_DesktopView.CriarJInternalFrame(new GUI_EstatisticasMono2(this.getTarefasList(),GerarEscalonadorMono.nomeEsc,this.getDataString()));
		}else if (GerarEscalonadorMono.jRadioButtonModoAprendizado.isSelected()){
			GUI_DesktopView.CriarJInternalFrame(new GUI_ModoAprendizado2(this.getEscalonamentoComparacao(),this.getLimiteDeGeracao(),tarefas,GerarEscalonadorMono.nomeEsc));
		}else if (GerarEscalonadorMono.jRadioButtonModoTeste.isSelected()){
			GUI_DesktopView.CriarJInternalFrame(new GUI_ModoTeste2(this.getEscalonamentoComparacao(),this.getLimiteDeGeracao(),tarefas,GerarEscalonadorMono.nomeEsc));
		}
		
		// The shared input lists are cleared after the view is built, so a later run needs them
		// filled again; the trace is saved last so it holds the whole simulation.
		GerarEscalonadorMono.TarefasPeriodicas.clear();
		GerarEscalonadorMono.TarefasAperiodicas.clear();
		salvarSaida(GerarEscalonadorMono.nomeEsc);
	}

	
 
    /**
     * Runs one simulation step, then calls itself with the new clock; the recursion stops once
     * every job has completed.
     */
    public void escalonar(float tempoAtual){                  	 		
		// The parameter hides the shared clock, which the formulas read through getTempoAtual.
		MonoPeriodicas.tempoAtual = tempoAtual;
		if (todasOcorrenciasList.size()<1){
			saidaDoEscalonamento += "Time "+tempoAtual+": End of scheduling\n";
		}
		else{
			// Computed before the queue is built; it is the first release after now, or the last
			// release if none lies later.
			float proximoTempo = acharProximoTempo(tempoAtual);
       		// Dynamic priorities on arrival: aperiodic jobs are pulled out, esc reranks the rest,
       		// then the aperiodic jobs go back at the end. In interruption mode they are numbered
       		// above everything, so with 6 other jobs and 2 aperiodic ones they get 9 and 8.
       		if(GerarEscalonadorMono.usando==1 && GerarEscalonadorMono.jRadioButtonP2Dinamica.isSelected() &&
					GerarEscalonadorMono.jRadioButtonP2Chegada.isSelected() ){
				
				if(!GerarEscalonadorMono.TarefasAperiodicas.isEmpty()){
					ArrayList<TarefaBasica> separadorAperiodica = new ArrayList<TarefaBasica>();				
					
					for (int i=0; i<todasOcorrenciasList.size(); i++){
						for (int j=0; j<GerarEscalonadorMono.basicaAp.size(); j++){
							if (todasOcorrenciasList.get(i).equals(GerarEscalonadorMono.basicaAp.get(j))){
								separadorAperiodica.add(todasOcorrenciasList.get(i));
								todasOcorrenciasList.remove(todasOcorrenciasList.get(i));
								i--; // the next job now stands at i
								break;
							}
						}
					}	

					todasOcorrenciasList = esc.setPrioridade(todasOcorrenciasList);
					separadorAperiodica.size();
					Utilitarios.imprimirLista(separadorAperiodica);
					int prioridade = todasOcorrenciasList.size()+separadorAperiodica.size()+1;
					
					for (int k=0; k<separadorAperiodica.size(); k++){												
						if(GerarEscalonadorMono.escolhaAp==1){
							separadorAperiodica.get(k).setPrioridade(prioridade);
							prioridade--;
						}
						todasOcorrenciasList.add(separadorAperiodica.get(k));
					}
					
					separadorAperiodica.clear();
				}
				else{
					todasOcorrenciasList = esc.setPrioridade(todasOcorrenciasList);	
				}
				

				
			}
			
		    
			// Adds releases at the current instant to the queue, then orders it; selecting FIFO
			// replaces that order with ordenarListaPorTempo's, so the head taken below follows it.
			gerarListaDeEspera(tempoAtual);
            Utilitarios.ordenarListaPorPrioridade(tarefasEmEsperaList);
            
            if(GerarEscalonadorMono.jRadioButtonP4FIFO.isSelected())
            	Utilitarios.ordenarListaPorTempo(tarefasEmEsperaList);
            
                     	
			if(tarefasEmEsperaList.size()<1){
				 // An idle gap counts as slack: at time 3 with the next release at 5, slack grows
				 // by 2 and the clock jumps to 5.
				 tempoDeFolgas += (proximoTempo - tempoAtual);
				 saidaDoEscalonamento += "Time "+tempoAtual+": Processor idle until "+proximoTempo+"\n";
				 tempoAtual = proximoTempo;
			}
			else{
				// Records the segment run in this step for the comparison views; it is appended
				// even when the job's release lies beyond the horizon and its fields stay unset.
				TarefaParaComparacao tarefaAux = new TarefaParaComparacao();
				 tarefaExecutando = tarefasEmEsperaList.get(0);
				if(tarefaExecutando.isJaExecutou())
					saidaDoEscalonamento += "Time "+tempoAtual+": Task "+tarefaExecutando.getNome()+" restarts its execution\n";
				else
					saidaDoEscalonamento += "Time "+tempoAtual+": Task "+tarefaExecutando.getNome()+" starts its execution\n";
				 float tempoDeInicio = tempoAtual;
				
				 if(tarefaExecutando.getChegada() <= limiteDeGeracao){
					 addTempoInicioExecucao(tempoDeInicio, tarefaExecutando.getNome());
					 addTempoInicioExecucao2(tempoDeInicio, tarefaExecutando.getNome());
					 tarefaAux.setChegada(tempoDeInicio);
					 tarefaAux.setNome(tarefaExecutando.getNome());
				 }
				 // First asks whether the job survives until the next release. If it does but
				 // cannot finish by then, each later release before its completion is checked, and
				 // the first one that preempts becomes the stopping point. Example: start 0, load
				 // 3, releases at 1 and 2; a non-preempting release at 1 leads to checking 2.
				 boolean podeExecutarCargaCompleta = verificarSePodeExecutarSemInterromper(tempoAtual,tarefaExecutando.getCarga(),proximoTempo);				 
				if(podeExecutarCargaCompleta){
					float proxTemp=0;
					ArrayList proximosTempos = new ArrayList(2);
					proximosTempos = acharProximosTemposEmIntervalo(proximoTempo, (tempoAtual + tarefaExecutando.getCarga()));			
					for (Iterator it=proximosTempos.iterator();it.hasNext();){					
						proxTemp = ((Float) it.next()).floatValue();
						podeExecutarCargaCompleta = verificarSePodeExecutarSemInterromper(tempoAtual,tarefaExecutando.getCarga(),proxTemp);
						if(!podeExecutarCargaCompleta){
							proximoTempo = proxTemp;
							break;
						}					
					}
				}															
				
				if(podeExecutarCargaCompleta){				
					 // Finish time is start plus remaining load; the deadline checks run before
					 // the job is removed from todasOcorrenciasList because verificarDeadline
					 // looks the job up there.
					 tempoAtual = tempoDeInicio + tarefaExecutando.getCarga();									 
					 saidaDoEscalonamento += "Time "+tempoAtual+": Task "+tarefaExecutando.getNome()+" finishes its execution\n";
					 if(tarefaExecutando.getChegada() <= limiteDeGeracao){
						 addTempoTerminoExecucao(tempoAtual, tarefaExecutando.getNome());
						 addTempoTerminoExecucao2(tempoAtual, tarefaExecutando.getNome());
						 verificarDeadline(tempoAtual,tarefaExecutando.getNome(),tarefaExecutando.getChegada());
						 verificarDeadline2(tempoAtual,tarefaExecutando.getNome(),tarefaExecutando.getChegada());
						 addTempoEntrega(tempoAtual,tarefaExecutando.getChegada(),tarefaExecutando.getNome());
						 addTempoEntrega2(tempoAtual,tarefaExecutando.getChegada(),tarefaExecutando.getNome());
						 tarefaAux.setSaida(tempoAtual);
						 tarefaAux.setCarga(tarefaAux.getSaida() - tarefaAux.getChegada());
					}
					 tarefasEmEsperaList.remove(tarefaExecutando);
					 todasOcorrenciasList.remove(tarefaExecutando);
	                // Dynamic priorities on completion: the same split and rerank as on arrival,
	                // but interruption numbering starts one lower, so 6 other jobs and 2 aperiodic
	                // ones give 8 and 7.
	                if(GerarEscalonadorMono.usando==1 && GerarEscalonadorMono.jRadioButtonP2Dinamica.isSelected() && 
	                			GerarEscalonadorMono.jRadioButtonP2concluida.isSelected() ){
						if(!GerarEscalonadorMono.TarefasAperiodicas.isEmpty()){
							ArrayList<TarefaBasica> separadorAperiodica = new ArrayList<TarefaBasica>();				
							
							for (int i=0; i<todasOcorrenciasList.size(); i++){
								for (int j=0; j<GerarEscalonadorMono.basicaAp.size(); j++){
									if (todasOcorrenciasList.get(i).equals(GerarEscalonadorMono.basicaAp.get(j))){
										separadorAperiodica.add(todasOcorrenciasList.get(i));
										todasOcorrenciasList.remove(todasOcorrenciasList.get(i));
										i--; // the next job now stands at i
										break;
									}
								}
							}	

							todasOcorrenciasList = esc.setPrioridade(todasOcorrenciasList);
							separadorAperiodica.size();
						
							
							int prioridade = todasOcorrenciasList.size()+separadorAperiodica.size();
							for (int k=0; k<separadorAperiodica.size(); k++){												
								Utilitarios.imprimirLista(separadorAperiodica);
								if(GerarEscalonadorMono.escolhaAp==1){
									separadorAperiodica.get(k).setPrioridade(prioridade);
									prioridade--;
								}
								todasOcorrenciasList.add(separadorAperiodica.get(k));
							}
						
							
							separadorAperiodica.clear();
						}
						else{
							todasOcorrenciasList = esc.setPrioridade(todasOcorrenciasList);	
						}
						
        
	                }
				}
				else{
					 // Preemption: the job ran from its start to the stopping point, so its load
					 // shrinks by that span; load 5 started at 2 and cut at 4 leaves 3. It stays
					 // queued, and its next start is logged as a restart.
					 tempoAtual = proximoTempo;
					 saidaDoEscalonamento += "Time "+tempoAtual+": Task "+tarefaExecutando.getNome()+" is interrupted\n";					 
					 tarefaExecutando.setCarga(tarefaExecutando.getCarga() - (tempoAtual - tempoDeInicio));
					 tarefaExecutando.setJaExecutou(true);					 
					 if(tarefaExecutando.getChegada() <= limiteDeGeracao){
						 addTempoInterrupcaoExecucao(tempoAtual, tarefaExecutando.getNome());
						 addTempoInterrupcaoExecucao2(tempoAtual, tarefaExecutando.getNome());
						 tarefaAux.setSaida(tempoAtual);
						 tarefaAux.setCarga(tarefaAux.getSaida() - tarefaAux.getChegada());
					 }
				}
				armazenaEscalonamento.add(tarefaAux);
			}
			escalonar(tempoAtual);
		}			
    }       	
	
	
	/**
	 * Linear scan for the first instant strictly after tempoAtual. With [0, 4, 5, 8], time 4 gives
	 * 5 and time 8 gives 8, since the scan stops at the last index. The vector must hold at least
	 * one instant.
	 */
	float acharProximoTempo(float tempoAtual) {		
		int i=0;
		while(temposDeOcorrenciaVetor[i]<=tempoAtual && ((i+1)<temposDeOcorrenciaVetor.length))
			i++;	
		return temposDeOcorrenciaVetor[i];
	}

	
	/**
	 * Collects instants strictly after tempoAtual and before tempoAtualMaisCarga, the last index
	 * of the vector included.
	 */
	ArrayList<Float> acharProximosTemposEmIntervalo(float tempoAtual, float tempoAtualMaisCarga){
		// Called with the next release and the job's completion time, it yields the later releases
		// that fall while the job would still run: vector [0, 4, 5, 8] with (4, 9) gives [5, 8].
		ArrayList<Float> tempos = new ArrayList<Float>(2);
		int i = 0;
		while(i<temposDeOcorrenciaVetor.length && temposDeOcorrenciaVetor[i]<tempoAtualMaisCarga){
			if(temposDeOcorrenciaVetor[i] > tempoAtual){
				tempos.add(new Float(temposDeOcorrenciaVetor[i]));
			}
			i++;
		}		
		return tempos;		
	}
	
	/**
	 * Decides whether the running job can finish before proximoTempo without being preempted. In
	 * the dynamic, not-on-completion mode, any arrival at proximoTempo interrupts the job. A job
	 * that fits, or that has no arrival ahead of it, is never interrupted.
	 */
	boolean verificarSePodeExecutarSemInterromper(float tempoAtual, float carg, float proximoTempo){
		// In this branch an arrival alone preempts, whatever its priority; proximoTempo at or
		// before tempoAtual means no release lies ahead.
		if(GerarEscalonadorMono.jRadioButtonP2Dinamica.isSelected() && !GerarEscalonadorMono.jRadioButtonP2concluida.isSelected())
		{
			boolean retorno = true;
			ArrayList tarefasNoProximoTempo = new ArrayList();
			tarefasNoProximoTempo=retornarTarefasDoTempoAtual(proximoTempo);
			Iterator it = tarefasNoProximoTempo.iterator();
			if((tempoAtual+carg<=proximoTempo ) || (proximoTempo<=tempoAtual)){
				retorno = true;
			}
			else if(it.hasNext()){
				retorno = false;	
			}
			else{
				retorno = true;					
			} 
			return retorno;
		}
		else
		{
			// Fixed-priority or dynamic-on-completion branch: a released job preempts only if its
			// priority number is larger than the running job's and FIFO is off.
			boolean retorno = true;
			ArrayList tarefasNoProximoTempo = new ArrayList();
			if(tempoAtual+carg<=proximoTempo ) {
				retorno = true;
			} else {
				tarefasNoProximoTempo=retornarTarefasDoTempoAtual(proximoTempo);
				Iterator it = tarefasNoProximoTempo.iterator();
				TarefaBasica tarefaTemp;
				if(!it.hasNext()){
					retorno = true;
				}
				else {
					while (it.hasNext()) {						
						tarefaTemp = (TarefaBasica) it.next();				        
				        if(tarefaExecutando.getPrioridade() < tarefaTemp.getPrioridade() && !GerarEscalonadorMono.jRadioButtonP4FIFO.isSelected()){
				        	return false;
				        }
				       
				        // Non-preempting arrivals are queued here as a side effect, and
				        // gerarListaDeEspera's contains check skips them later. Arrivals seen
				        // before an early false return stay queued too.
				        if(!tarefasEmEsperaList.contains(tarefaTemp))
				        	tarefasEmEsperaList.add(tarefaTemp);
				        
			        }
					retorno = true;
				}
			}
			return retorno;
		}
	}

	
	/**
	 * The addTempo* methods come in pairs: the plain one updates the first tarExecutar task with
	 * the given name, the *2 one the first tarefasList copy with that name. Names are the only
	 * link between jobs and tasks, so with duplicate names only the first match is credited.
	 */
	void addTempoInicioExecucao(float inicio, String nome){
		Tarefa tarefaTemp;        		
		for (Iterator it= tarExecutar.iterator();it.hasNext();){
			tarefaTemp = (Tarefa) it.next();        			
			if(tarefaTemp.getNome().equals(nome)){
				tarefaTemp.addTempoInicioExecucao(inicio);
				break;        				
			}
		}
	}
	
	void addTempoInicioExecucao2(float inicio, String nome){
		Tarefa tarefaTemp;        		
		for (Iterator it= tarefasList.iterator();it.hasNext();){
			tarefaTemp = (Tarefa) it.next();        			
			if(tarefaTemp.getNome().equals(nome)){
				tarefaTemp.addTempoInicioExecucao(inicio);
				break;        				
			}
		}
	}

	
	
	
	/**
	 * Adds the jobs released exactly at tempoAtual, but for those the preemption check already
	 * queued. Float equality works here because times come from the same release sums.
	 */
	void gerarListaDeEspera(float tempoAtual){
		TarefaBasica tarefa;        	
		Iterator iterador = todasOcorrenciasList.iterator();
		while (iterador.hasNext()) {
			tarefa = (TarefaBasica) iterador.next();
			if(tarefa.getChegada()==tempoAtual && !tarefasEmEsperaList.contains(tarefa)){
				tarefasEmEsperaList.add(tarefa);        			
			}
		}        	
	}
	
   
	
	/**
	 * The horizon is the LCM of the periods, truncated to int, unless that falls outside two to
	 * six times the largest period, in which case four times the largest is used. Periods 4 and 6
	 * give 12, within 12 to 36, so 12; periods 5, 7 and 11 give 385, above 66, so 44. tarExecutar
	 * must be non-empty, and periodosList keeps entries from earlier calls.
	 */
	float definirLimiteDeGeracao(){
		int contador=0;
		
		maiorPeriodo=tarExecutar.get(0).getPeriodo();
		
		for (; contador < tarExecutar.size(); contador++) {
			periodosList.add((int)tarExecutar.get(contador).getPeriodo());
			
			if(maiorPeriodo < tarExecutar.get(contador).getPeriodo())
				maiorPeriodo=tarExecutar.get(contador).getPeriodo();						
		}							
		
		
		int MMC = Utilitarios.calcularMMCDosPeriodos(periodosList);
		
		if((MMC > 6*maiorPeriodo) || (MMC < 2*maiorPeriodo))
			return 4*maiorPeriodo;
		
		return MMC;		
	}

	
	
	/**
	 * Releases run from arrival in steps of one period while at or before the horizon, inclusive:
	 * arrival 0, period 5 and horizon 20 give 0, 5, 10, 15 and 20. Each job takes the task's
	 * priority and an absolute deadline of release plus relative deadline.
	 */
	void gerarInstantesDeOcorrenciaDasPeriodicas(){
		Iterator iterador = tarExecutar.iterator();
		while (iterador.hasNext()) {
			TarefaMono tarefa = (TarefaMono) iterador.next();
			int multiplicador=0;
			while(tarefa.getChegada()+(multiplicador*tarefa.getPeriodo()) <= limiteDeGeracao){
				TarefaBasica tarefaOcorrencia = new TarefaBasica(tarefa.getNome(),tarefa.getCarga(),tarefa.getChegada()+(multiplicador*tarefa.getPeriodo()));        			
				tarefaOcorrencia.setPrioridade(tarefa.getPrioridade());
				tarefa.addNumeroDeOcorrencias();        			
				tarefaOcorrencia.setDeadline(tarefaOcorrencia.getChegada()+tarefa.getDeadline());        			
				todasOcorrenciasList.add(tarefaOcorrencia);        			
				temposDeOcorrenciaSet.add(tarefaOcorrencia.getChegada());					        			
				multiplicador++;
			}        		
		}        	 
	}
	
	/**
	 * Walks tarefasList with the same release rule; the jobs built here are not stored, so its
	 * lasting effect is the occurrence count on each copy.
	 */
	void gerarInstantesDeOcorrenciaDasPeriodicas2(){
		Iterator iterador = tarefasList.iterator();
		while (iterador.hasNext()) {
			TarefaPeriodica tarefa = (TarefaPeriodica) iterador.next();
			int multiplicador=0;
			while(tarefa.getChegada()+(multiplicador*tarefa.getPeriodo()) <= limiteDeGeracao){
				TarefaBasica tarefaOcorrencia = new TarefaBasica(tarefa.getNome(),tarefa.getCarga(),tarefa.getChegada()+(multiplicador*tarefa.getPeriodo()));        			
				tarefaOcorrencia.setPrioridade(tarefa.getPrioridade());
				tarefa.addNumeroDeOcorrencias();        			
				tarefaOcorrencia.setDeadline(tarefaOcorrencia.getChegada()+tarefa.getDeadline());        			
				multiplicador++;
			}        		
		}        	 
	}

	
	/**
	 * Finds the completed job by release time and name. On a miss it logs the lateness and adds
	 * one delay plus the tardiness, finish minus deadline, to every tarExecutar task of that name;
	 * finish 12 against deadline 10 adds 2.
	 */
	void verificarDeadline(float tempoTermino, String nomeTar, float cheg){
		TarefaBasica tarefaTemp;        		
		for (Iterator it= todasOcorrenciasList.iterator();it.hasNext();){
			tarefaTemp = (TarefaBasica) it.next();
			if(tarefaTemp.getChegada()==cheg && tarefaTemp.getNome().equals(nomeTar) && tempoTermino > tarefaTemp.getDeadline()){
				saidaDoEscalonamento += "   Tarefa "+tarefaTemp.getNome()+" lost its deadline (current time = "+tempoTermino+", deadline = "+tarefaTemp.getDeadline()+")\n";
				TarefaMono tarefaTemp2;        		
				for (Iterator iterador= tarExecutar.iterator();iterador.hasNext();){
					tarefaTemp2 = (TarefaMono) iterador.next();        			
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
	 * Same lookup and the same log line as verificarDeadline, but the counts go to the tarefasList
	 * copies.
	 */
	void verificarDeadline2(float tempoTermino, String nomeTar, float cheg){
		TarefaBasica tarefaTemp;        		
		for (Iterator it= todasOcorrenciasList.iterator();it.hasNext();){
			tarefaTemp = (TarefaBasica) it.next();
			if(tarefaTemp.getChegada()==cheg && tarefaTemp.getNome().equals(nomeTar) && tempoTermino > tarefaTemp.getDeadline()){
				saidaDoEscalonamento += "   Tarefa "+tarefaTemp.getNome()+" lost its deadline (current time = "+tempoTermino+", deadline = "+tarefaTemp.getDeadline()+")\n";
				Tarefa tarefaTemp2;        		
				for (Iterator iterador= tarefasList.iterator();iterador.hasNext();){
					tarefaTemp2 = (Tarefa) iterador.next();        			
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
	 * Response time is finish minus release: released at 5 and finished at 9 gives 4.
	 */
	void addTempoEntrega(float termino, float ocorrencia, String nome){
		TarefaMono tarefaTemp;        		
		for (Iterator it= tarExecutar.iterator();it.hasNext();){
			tarefaTemp = (TarefaMono) it.next();        			
			if(tarefaTemp.getNome().equals(nome)){
				tarefaTemp.addTempoEntregaExecucao(termino - ocorrencia);
				break;        				
			}
		}
	}
	
	void addTempoEntrega2(float termino, float ocorrencia, String nome){
		Tarefa tarefaTemp;        		
		for (Iterator it= tarefasList.iterator();it.hasNext();){
			tarefaTemp = (Tarefa) it.next();        			
			if(tarefaTemp.getNome().equals(nome)){
				tarefaTemp.addTempoEntregaExecucao(termino - ocorrencia);
				break;        				
			}
		}
	}

	
	void addTempoTerminoExecucao(float termino, String nome){
		TarefaMono tarefaTemp;        		
		for (Iterator it= tarExecutar.iterator();it.hasNext();){
			tarefaTemp = (TarefaMono) it.next();        			
			if(tarefaTemp.getNome().equals(nome)){
				tarefaTemp.addTempoTerminoExecucao(termino);
				break;        				
			}
		}
	}
	
	void addTempoTerminoExecucao2(float termino, String nome){
		Tarefa tarefaTemp;        		
		for (Iterator it= tarefasList.iterator();it.hasNext();){
			tarefaTemp = (Tarefa) it.next();        			
			if(tarefaTemp.getNome().equals(nome)){
				tarefaTemp.addTempoTerminoExecucao(termino);
				break;        				
			}
		}
	}

	
	void addTempoInterrupcaoExecucao(float interrupcao, String nome){
		TarefaMono tarefaTemp;        		
		for (Iterator it= tarExecutar.iterator();it.hasNext();){
			tarefaTemp = (TarefaMono) it.next();        			
			if(tarefaTemp.getNome().equals(nome)){
				tarefaTemp.addTempoInterrupcaoExecucao(interrupcao);
				break;        				
			}
		}
	}
	
	void addTempoInterrupcaoExecucao2(float interrupcao, String nome){
		Tarefa tarefaTemp;        		
		for (Iterator it= tarefasList.iterator();it.hasNext();){
			tarefaTemp = (Tarefa) it.next();        			
			if(tarefaTemp.getNome().equals(nome)){
				tarefaTemp.addTempoInterrupcaoExecucao(interrupcao);
				break;        				
			}
		}
	}

	
	/**
	 * Writes each task's text, skipping tasks named DS or SS, to a timestamped INPUT file in the
	 * working directory; writing length-1 characters drops the final newline. It also sets
	 * dataString.
	 */
	void salvarEntrada(String alg){
		
		String entrada ="";
		for (Iterator it= tarExecutar.iterator();it.hasNext();){
			TarefaMono tar = (TarefaMono) it.next();		
			if(tar.getNome().equals("DS") || tar.getNome().equals("SS"))
				continue;
			entrada += tar.toString()+"\n";
		}
				    try {			   	       
			    		Date data = new Date();
					    Format formatter = new SimpleDateFormat("dd-MMM-HH-mm-ss");
					    String s = formatter.format(data);
					    dataString = s;
						File file = new File(alg+s+" INPUT"+".txt");
		      		  FileWriter writer = new FileWriter(file);
						writer.write(entrada, 0, entrada.length()-1);
		      		writer.close();
			    }
		      		catch (IOException e) {
		      			JOptionPane.showMessageDialog(null,"Error saving scheduler's output!","Error...",JOptionPane.ERROR_MESSAGE);
		        }        
		
	}
	
	
	
	
	/**
	 * Collects pending jobs whose release time equals tempo under float ==.
	 */
	ArrayList<TarefaBasica> retornarTarefasDoTempoAtual(float tempo) {
		ArrayList<TarefaBasica> retorno = new ArrayList<TarefaBasica>();	        	
		
		for (Iterator iterador = todasOcorrenciasList.iterator();iterador.hasNext();){
			TarefaBasica tarefa = (TarefaBasica) iterador.next();
			if(tarefa.getChegada()==tempo){
				retorno.add(tarefa);        			
			}
		}
		return retorno;
	}
												


	String saida(){
		return saidaDoEscalonamento;
	}
	
	
	public static ArrayList<Tarefa> getTarefasList() {
		return tarefasList;
	}


	public float getLimiteDeGeracao() {
		return limiteDeGeracao;
	}


	public static float getTempoAtual() {
		return tempoAtual;
	}


	public static float getTempoInicio() {
		return tempoInicio;
	}


	public float getTempoDeFolgas() {
		return tempoDeFolgas;
	}

	
	/**
	 * Builds a fresh timestamp on every call, so it can differ from the one in saved file names.
	 */
	public String getDataString() {
		Date data = new Date();
	    Format formatter = new SimpleDateFormat("dd-MMM-HH-mm-ss");
	    String s = formatter.format(data);
	    dataString = s;
		return dataString;
	}

	
	/**
	 * Each input task yields a TarefaPeriodica copy in tarefasList, keeping the original's
	 * priority until inicio renumbers it, and a comparison entry in tarefas.
	 */
	public void copiaListaParaManipulacao(ArrayList<TarefaMono> tarE){
		int i=0;
		for (i=0; i < tarE.size(); i++) {
			TarefaPeriodica tar = new TarefaPeriodica(tarE.get(i).getNome(), tarE.get(i).getCarga(),
					tarE.get(i).getPeriodo(),tarE.get(i).getChegada());
			tar.setPrioridade(tarE.get(i).getPrioridade());
			tarefasList.add(tar);
			
			TarefaParaComparacao tarx = new TarefaParaComparacao(tarE.get(i).getNome(), tarE.get(i).getChegada(), 0, tarE.get(i).getCarga());
			tarefas.add(tarx);
		}
	}


	
	/**
	 * Background mode: aperiodic jobs become tasks with period 10000, so with a horizon under
	 * 10000 only their first release is generated. Their priorities run 0, -1, -2, below the
	 * positive numbers inicio gives the tarefasList copies.
	 */
	void preparaTarefasAperiodicas(ArrayList<TarefaBasica> tarAp){
		int random;
		TarefaMono obj2;
		TarefaPeriodica obj1;
		int pri=0;
		
		Utilitarios.ordenarListaPorTempo(tarAp);
		Utilitarios.ordenarListaPorTempo(GerarEscalonadorMono.TarefasAperiodicas);
		
		for (int i = 0; i < tarAp.size(); i++) {				
			random = (int)Math.round((Math.random()*(limiteDeGeracao))+tarAp.get(i).getChegada());
			
			obj2 = new TarefaMono(tarAp.get(i).getNome(), tarAp.get(i).getCarga(),10000,tarAp.get(i).getChegada(),tarAp.get(i).getDeadline());
			obj2.setPrioridade(pri);			
			tarExecutar.add(obj2);
			pri--;
		}
		pri=0;
		
		// The loop reads tarAp at the same index, so tarAp needs at least as many items and both
		// lists must line up after sorting.
		for (int i = 0; i < GerarEscalonadorMono.TarefasAperiodicas.size(); i++) {	
					
			obj1  = new TarefaPeriodica(GerarEscalonadorMono.TarefasAperiodicas.get(i).getNome(), GerarEscalonadorMono.TarefasAperiodicas.get(i).getCarga(),
					10000,GerarEscalonadorMono.TarefasAperiodicas.get(i).getOcorrencias());			
			obj1.setPrioridade(pri);			
			tarefasList.add(obj1);
			pri--;
			TarefaParaComparacao tarx = new TarefaParaComparacao(tarAp.get(i).getNome(), 10000, 0, tarAp.get(i).getCarga());
			tarefas.add(tarx);
		}
	}
	
	/**
	 * Interruption mode: tarExecutar entries are numbered from the combined count down, so 3
	 * periodic plus 2 aperiodic give 5 and 4, above the periodic ones when those stay within the
	 * count. The tarefasList copies start at the aperiodic count plus one, giving 3 and 2 for two
	 * of them.
	 */
	void preparaTarefasAperiodicasInterrupcao(ArrayList<TarefaBasica> tarAp){
		int random;
		TarefaMono obj2;
		TarefaPeriodica obj1;
		int pri =tarExecutar.size()+ tarAp.size();		
		
		Utilitarios.ordenarListaPorTempo(tarAp);
		Utilitarios.ordenarListaPorTempo(GerarEscalonadorMono.TarefasAperiodicas);
		
		for (int i = 0; i < tarAp.size(); i++) {				
			random = (int)Math.round((Math.random()*(limiteDeGeracao))+tarAp.get(i).getChegada());
			
			obj2 = new TarefaMono(tarAp.get(i).getNome(), tarAp.get(i).getCarga(),10000,tarAp.get(i).getChegada(),tarAp.get(i).getDeadline());
			obj2.setPrioridade(pri);			
			tarExecutar.add(obj2);
			pri--;
		}
		pri=tarAp.size()+1;
		
		for (int i = 0; i < GerarEscalonadorMono.TarefasAperiodicas.size(); i++) {	
					
			obj1  = new TarefaPeriodica(GerarEscalonadorMono.TarefasAperiodicas.get(i).getNome(), GerarEscalonadorMono.TarefasAperiodicas.get(i).getCarga(),
					10000,GerarEscalonadorMono.TarefasAperiodicas.get(i).getOcorrencias());			
			obj1.setPrioridade(pri);			
			tarefasList.add(obj1);
			pri--;
			TarefaParaComparacao tarx = new TarefaParaComparacao(tarAp.get(i).getNome(), 10000, 0, tarAp.get(i).getCarga());
			tarefas.add(tarx);
		}
	}
	
	/**
	 * Polling only registers comparison entries, putting each aperiodic task's period in the
	 * arrival slot; the schedule itself comes from c1.
	 */
	void preparaTarefasAperiodicasPolling(ArrayList<TarefaAperiodica> tarAp){
		
		for (int i = 0; i < tarAp.size(); i++) {				
			TarefaParaComparacao tarx = new TarefaParaComparacao(tarAp.get(i).getNome(), tarAp.get(i).getPeriodo(), 0, tarAp.get(i).getCarga());
			tarefas.add(tarx);
		}
	}
	
	ArrayList<TarefaParaComparacao> getEscalonamentoComparacao(){
		return armazenaEscalonamento;
	}
	
	/**
	 * Saves the trace in the scheduler directory under the algorithm name plus a timestamp,
	 * dropping its final character; a write failure shows an error dialog instead of propagating.
	 */
	void salvarSaida(String algoritmo){
		try {			   	       
    		Date data = new Date();
    		Escalonadores escalonadores = new Escalonadores();
    		String caminho = escalonadores.getDiretorio().getAbsolutePath();
		    Format formatter = new SimpleDateFormat("dd-MMM-HH-mm-ss");
		    String s = formatter.format(data);
			File file = new File(caminho,algoritmo+s+".txt");
			FileWriter writer = new FileWriter(file);
			writer.write(saidaDoEscalonamento, 0, saidaDoEscalonamento.length()-1);
			writer.close();
    	}
      	catch (IOException e) {
      		JOptionPane.showMessageDialog(null,"Error saving scheduler's output!","Error...",JOptionPane.ERROR_MESSAGE);
      	}        
		
	}
}
