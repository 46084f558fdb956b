/*
 * Static helpers for a task-scheduling program. They compute the least common multiple of a list
 * of integer periods and turn each task into an ObjetoTarefaParaGrafico that holds its release
 * instants and a merged list of interruption and finish times. Other helpers sort task or Float
 * lists in place by arrival, priority, deadline or value, and print lists. The class keeps no
 * state of its own, but prepararTarefasParaOGrafico reads the static GerarEscalonadorMono.usando
 * and GerarEscalonadorMono.c1 to find release instants for non-periodic tasks.
 */
package VelbeDor.Gerador;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.TreeSet;

public class Utilitarios {
	
	//Calcula o MMC de todos os períodos da lista
	public static int calcularMMCDosPeriodos(ArrayList periodos){
		int mmc = 0;
		
		// The list must hold at least one Integer. With three or more, the running LCM takes in
		// each further period: 4, 6, 10 gives lcm(4,6)=12, then lcm(12,10)=60.
		if(periodos.size() == 1){
			return (Integer)periodos.get(0);
		}else if(periodos.size() == 2){
			return calcularMMCEntreDoisNumeros((Integer)periodos.get(0), (Integer)periodos.get(1));
		}else{
			mmc = calcularMMCEntreDoisNumeros((Integer)periodos.get(0), (Integer)periodos.get(1));
			for(int e = 2; e < periodos.size(); e++){
				mmc = calcularMMCEntreDoisNumeros(mmc, (Integer)periodos.get(e));
			}
		}
		
		return mmc;
	}
	
	//Calcula MMC apenas entre dois números
	private static int calcularMMCEntreDoisNumeros(int a, int b){
		// Tries the multiples maior*1, maior*2, ... and returns the first one that the smaller
		// value divides. For a=4, b=6 it tests 6 (6%4=2), then 12 (12%4=0), and returns 12. For
		// positive inputs i=menor always divides, so the loop stops by then.
		int maior = Math.max(a , b);
		int menor = Math.min(a , b);
		int multiplicador = 1;
		int mmc = 0;
		
		for(int i = 1; i <= maior; i++){
			if(((maior * i) % menor) == 0){
				multiplicador = i;
				mmc = (maior * multiplicador);
				
				return mmc;				
			}
		}
		return 0;
	}
	
	public static ArrayList<ObjetoTarefaParaGrafico> prepararTarefasParaOGrafico(ArrayList<Tarefa> tarefas){
		ArrayList<ObjetoTarefaParaGrafico> retorno = new ArrayList<ObjetoTarefaParaGrafico>();
		ArrayList listTemp = null;
		ObjetoTarefaParaGrafico objTar = null;
		
		
		// Each task yields at most one chart object; a task left null by both branches below is
		// skipped by the null check after them.
		for(Tarefa tarefaTemp : tarefas){
			// Interruptions come back positive and finishes negative, so the sign keeps the two
			// kinds apart in one time-ordered list.
			listTemp = juntarDuasListas(tarefaTemp.getTemposInterrupcaoDeExecucaoList(),tarefaTemp.getTemposTerminoDeExecucaoList());
			
			// Periodic tasks whose name starts with 'P' get release instants chegada + periodo*i;
			// periodo 5, chegada 1 and three occurrences give 1, 6, 11.
			if((tarefaTemp instanceof TarefaPeriodica) && (tarefaTemp.nome.charAt(0) == 'P')){
				float periodo = ((TarefaPeriodica)tarefaTemp).getPeriodo();
				float[] ocorrencias = new float[tarefaTemp.getNumeroDeOcorrencias()];
				
				for(int i = 0; i < tarefaTemp.getNumeroDeOcorrencias(); i++){
					ocorrencias[i] = (periodo * i) + tarefaTemp.getChegada();
				}
				
				objTar = new ObjetoTarefaParaGrafico(tarefaTemp.getNome(),
						((TarefaPeriodica)tarefaTemp).getPeriodo(),
						tarefaTemp.getChegada(),
						tarefaTemp.getNumeroDeOcorrencias(),
						ocorrencias,
						tarefaTemp.getTemposInicioDeExecucaoList(),listTemp);
				
			}else{
				// Reset for each task: a task missing from c1 takes its own release times.
				objTar = null;
				// When usando is 1, the release instants come from the first aperiodic task in
				// c1's list whose name equals this task's name.
				if(GerarEscalonadorMono.usando == 1){
					for(TarefaAperiodica tar : GerarEscalonadorMono.c1.tarefasAperiodicasJaComOcorrencias){
						if(tar.nome.equals(tarefaTemp.nome)){

							objTar = new ObjetoTarefaParaGrafico(tarefaTemp.getNome(),
									0,
									tarefaTemp.getChegada(),
									tarefaTemp.getNumeroDeOcorrencias(),
									tar.getInstantesDeOcorrencia(),
									tarefaTemp.getTemposInicioDeExecucaoList(),listTemp);
							
							break;
						}
					}
				}
				// Without a match in c1, an aperiodic task uses its own instants; any other task
				// stays null and is dropped.
				if(objTar == null && tarefaTemp instanceof TarefaAperiodica)
					objTar = new ObjetoTarefaParaGrafico(tarefaTemp.getNome(),
							0,
							tarefaTemp.getChegada(),
							tarefaTemp.getNumeroDeOcorrencias(),
							((TarefaAperiodica)tarefaTemp).getInstantesDeOcorrencia(),
							tarefaTemp.getTemposInicioDeExecucaoList(),listTemp);
			}
			
			if(objTar == null)
				continue;
			if(tarefaTemp.isMigrada())
				objTar.setMigrada(true);
			
			
			retorno.add(objTar);
		}//fim do for
		
		return retorno;
	}

	//Interrupções entram positivas e términos negativos; o resultado é ordenado pelo valor absoluto
	protected static ArrayList<Float> juntarDuasListas(ArrayList<Float> interrupcao, ArrayList<Float> termino){
		// The TreeSet drops duplicates within one list, but a time found in both lists stays twice
		// because the finish is negated. Interruptions [3] and finishes [2, 5] give {-5, -2, 3},
		// which the sort below turns into -2, 3, -5.
		TreeSet<Float> tree = new TreeSet();
		ArrayList<Float> retorno = new ArrayList<Float>();
		
		if(interrupcao != null){
			for(Float temp : interrupcao){
				tree.add(temp);
			}
		}
		if(termino != null){
			for(Float temp : termino){
				tree.add(-temp);
			}
		}
		
		
		
		retorno.addAll(tree);
		
		// Comparing squares orders by absolute value. Collections.sort is stable and the set comes
		// out ascending, so at equal magnitude a finish (-t) stays ahead of an interruption (t).
		Collections.sort(retorno, new Comparator() {
			public int compare(Object o1, Object o2) {
				Float t1 = (Float) o1;
				Float t2 = (Float) o2;
				return (Math.pow(t1.doubleValue(),2) < Math.pow(t2.doubleValue(),2)) ? -1 : (Math.pow(t1.doubleValue(),2) > Math.pow(t2.doubleValue(),2)) ? 1
						: 0;
			}
		});
		return retorno;

	}
		
	public static float[] arrayListParaVetorDeFloat(Collection<Float> lista){
		// Copies the values in the collection's iteration order, unboxing each Float.
		float[] retorno = new float[lista.size()];
		int i = 0;
		for(Float temp : lista){
			retorno[i] = temp;
			i++;
		}
		
		return retorno;
	}
	
	public static void ordenarListaPorTempo(ArrayList lista){
		// Sorts by ascending arrival; the sort is stable, so tasks with equal arrivals keep their
		// current order.
		Collections.sort(lista, new Comparator() {
			public int compare(Object o1, Object o2) {
				TarefaBasica t1 = (TarefaBasica) o1;
				TarefaBasica t2 = (TarefaBasica) o2;
				return (t1.getChegada() < t2.getChegada()) ? -1 : (t1
						.getChegada() > t2.getChegada()) ? 1
						: 0;
			}
		});		
	}

	public static void ordenarListaPorPrioridade(ArrayList lista){
		Collections.sort(lista, new Comparator() {
			public int compare(Object o1, Object o2) {
				TarefaBasica t1 = (TarefaBasica) o1;
				TarefaBasica t2 = (TarefaBasica) o2;
				//quando se ordena por prioridade, usando esse compare, a maior prioridade é a primeira
				return (t1.getPrioridade() > t2.getPrioridade()) ? -1 : (t1.getPrioridade() < t2.getPrioridade()) ? 1 : 0;
			}
		});		
	}
	
	public static void ordenarListaPorDeadlineRelativo(ArrayList lista){
		Collections.sort(lista,
				new Comparator() {

					public int compare(Object o1, Object o2) {
						TarefaBasica t1 = (TarefaBasica) o1;
						TarefaBasica t2 = (TarefaBasica) o2;

						// Checked case by case, whenever the arrivals differ these branches return
						// the arrival order whatever the deadlines. The effect is ascending
						// arrival with relative deadline only as tiebreak: (chegada 0, deadline
						// 10) comes before (chegada 2, deadline 3).
						if ((t1.getDeadline() < t2.getDeadline()) && (t1.getChegada() < t2.getChegada())) {
							return -1;
						} else if ((t1.getDeadline() < t2.getDeadline()) && (t1.getChegada() > t2.getChegada())) {
							return 1;
						} else if ((t1.getDeadline() > t2.getDeadline()) && (t1.getChegada() < t2.getChegada())) {
							return -1;
						} else if ((t1.getDeadline() > t2.getDeadline()) && (t1.getChegada() > t2.getChegada())) {
							return 1;
						} else if(t1.getChegada() == t2.getChegada()){
							if (t1.getDeadline() < t2.getDeadline())
								return -1;
							else if (t1.getDeadline() > t2.getDeadline())
								return 1;
							else
								return 0;
						}else{
							if (t1.getChegada() < t2.getChegada()) {
								return -1;
								
							} else if (t1.getChegada() > t2.getChegada()) {
								return 1;
								
							} else {
								return 0;
							}							
						}

					}
				});
	}
	
	public static void ordenarListaPorMenorValor(ArrayList<Float> lista){
		Collections.sort(lista,
				new Comparator() {

					public int compare(Object o1, Object o2) {
						Float t1 = (Float) o1;
						Float t2 = (Float) o2;
						
							// Plain ascending order of the float values.
							if (t1.floatValue() < t2.floatValue()) {
								return -1;
								
							} else if (t1.floatValue() > t2.floatValue()) {
								return 1;
								
							} else {
								return 0;
							}					

					}
				});
	}
	
	//Ordena pelo deadline absoluto (chegada + deadline) e, em empate, pela carga
	public static void ordenarListaPorFuncaoHMinDMinS(ArrayList lista){
		Collections.sort(lista,
				new Comparator() {

					public int compare(Object o1, Object o2) {
						TarefaBasica t1 = (TarefaBasica) o1;
						TarefaBasica t2 = (TarefaBasica) o2;						
						
						if ((t1.getDeadline() + t1.getChegada()) < (t2.getDeadline() + t2.getChegada())) {
							return -1;
							
						} else if ((t1.getDeadline() + t1.getChegada()) > (t2.getDeadline() + t2.getChegada())) {
							return 1;
							
						} else {
							// On a tie in the sum, such as chegada 2 + deadline 5 and chegada 0 +
							// deadline 7 both giving 7, the task with the smaller carga goes
							// first.
							if(t1.getCarga() < t2.getCarga())
								return -1;
							else if(t1.getCarga() > t2.getCarga())
								return 1;
							else
								return 0;
						}
						

					}
				});
	}	
		
	
	public static void imprimirLista(ArrayList lista){
		
		// Prints each element's toString on its own line; the overload below puts espacamento in
		// front of each one.
		Iterator iterador = lista.iterator();
		
		while(iterador.hasNext()){
			System.out.println(iterador.next().toString());
		}
	}
	
	public static void imprimirLista(ArrayList lista, String espacamento){
		
		Iterator iterador = lista.iterator();
		
		while(iterador.hasNext()){
			System.out.println(espacamento + iterador.next().toString());
		}
	}
	
	public static String imprimirListaString(ArrayList lista, String espacamento){
		// Builds the same text as the overload with espacamento but returns it instead of printing
		// it, with each entry ending in a newline.
		String saida = "";
		Iterator iterador = lista.iterator();
		
		while(iterador.hasNext()){
			saida += espacamento + iterador.next().toString() + "\n";
		}
		
		return saida;
	}	
}
