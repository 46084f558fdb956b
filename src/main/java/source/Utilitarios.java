package source;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

public class Utilitarios {
	
	/**
	 * Calcula o MMC de um ArrayList de numeros inteiros.
	 * @param periodos Lista de números inteiros 
	 * @return o MMC dos números contidos em periodos
	 */
	public static int calcularMMCDosPeriodos(ArrayList periodos)
	{
		int mmc=0;
		
		if(periodos.size()==1)
			return (Integer)periodos.get(0);
		else if(periodos.size()==2)
			return calcularMMCEntreDoisNumeros((Integer)periodos.get(0),(Integer)periodos.get(1));
		else
		{
			mmc = calcularMMCEntreDoisNumeros((Integer)periodos.get(0),(Integer)periodos.get(1));
			for(int e=2;e<periodos.size();e++)
				mmc = calcularMMCEntreDoisNumeros(mmc,(Integer)periodos.get(e));
			return mmc;
		}			
	}
	/**
	 * Calcula o MMC de dois números.
	 * 
	 * Retorna o zero caso não consiga calcular o MMC
	 * 
	 * @param numero1 Primeiro numero
	 * @param numero2 Segundo numero
	 * @return MMC de numero1 com numero2
	 */
	private static int calcularMMCEntreDoisNumeros(int numero1, int numero2)
	{
	int maior=0,menor=0;
	int mmc=0;
		
		maior = Math.max(numero1,numero2);
		menor = Math.min(numero1,numero2);
	 
		for(int i=1;i<=maior;i++)
			if((maior*i)%menor==0)
			{
				mmc = (maior)*(i);
				return mmc;
			}
		return 0;
	}
	

	
	/**
	 * Monta, para cada tarefa, o objeto usado no gráfico, com os instantes de
	 * ocorrência, de início e de interrupção/término de execução.
	 * 
	 * @param tarefas
	 * @return
	 */
	public static ArrayList<ObjetoTarefaParaGrafico> prepararTarefasParaOGrafico(ArrayList<Tarefa> tarefas)
	{
        ArrayList<ObjetoTarefaParaGrafico> retorno = new ArrayList<ObjetoTarefaParaGrafico>();
		ArrayList listTemp=null;
		ObjetoTarefaParaGrafico objTar = null;
	
		for (Tarefa tarefaTemp : tarefas)
	    {
					// Interruptions stay positive and terminations come back negative, so one list
					// holds both kinds of event.
					listTemp = juntarDuasListas(tarefaTemp.getTemposInterrupcaoDeExecucaoList(),tarefaTemp.getTemposTerminoDeExecucaoList());
					if(tarefaTemp instanceof TarefaPeriodica)
					{
					  float periodo = ((TarefaPeriodica)tarefaTemp).getPeriodo();
					  // Occurrence k is at arrival + k*period. Example: arrival 2 and period 5
					  // give 2, 7, 12.
					  float[] ocorrencias = new float[tarefaTemp.getNumeroDeOcorrencias()];
					  
					  for(int i=0;i<tarefaTemp.getNumeroDeOcorrencias();i++)	
						  ocorrencias[i] = (periodo*i) + tarefaTemp.getChegada();
					  objTar = new ObjetoTarefaParaGrafico(tarefaTemp.getNome(), ((TarefaPeriodica)tarefaTemp).getPeriodo(), tarefaTemp.getChegada(),tarefaTemp.getNumeroDeOcorrencias(), ocorrencias, tarefaTemp.getTemposInicioDeExecucaoList(),listTemp);
					}
					else
					{
						// Any task that is not periodic is cast to TarefaAperiodica; another
						// subtype throws ClassCastException.
						objTar = new ObjetoTarefaParaGrafico(tarefaTemp.getNome(),0,tarefaTemp.getChegada(),tarefaTemp.getNumeroDeOcorrencias(),((TarefaAperiodica)tarefaTemp).getInstantesDeOcorrencia(),tarefaTemp.getTemposInicioDeExecucaoList(),listTemp);
					}
					if(tarefaTemp.isMigrada())
						objTar.setMigrada(true);
					retorno.add(objTar);
	     }
		
		return retorno;
	}
	
	/**
	 * Une a lista de interrupcao com a lista de término de uma tarefa.
	 * Os tempos de término entram com sinal negativo e a lista é ordenada pelo valor absoluto.
	 * 
	 * @param interrupcao 
	 * @param termino
	 * @return
	 */
	protected static ArrayList<Float> juntarDuasListas(ArrayList<Float> interrupcao, ArrayList<Float> termino)
	{
		// Repeated instants stay, one per recorded slice, so the list pairs with the start times by
		// index even where a slice has zero length. A termination at t and an interruption at t
		// both stay, as -t and t.
		ArrayList<Float> tree = new ArrayList<Float>();
		ArrayList<Float> retorno = new ArrayList<Float>();
		
		if(interrupcao!=null)
			for(Float temp : interrupcao)
				tree.add(temp);
		if(termino!=null)
			for(Float temp : termino)
				tree.add(-temp);
			
		retorno.addAll(tree);
		Collections.sort(retorno);
		
		//ordenar a lista de retorno
		Collections.sort(retorno,new java.util.Comparator() {
            public int compare(Object o1, Object o2) {
            	Float t1 = (Float) o1;
            	Float t2 = (Float) o2;
            	// Squaring orders by absolute value, mixing both signs. Equal magnitudes compare
            	// as 0, and the sort is stable, so -t (sorted first above) comes before t.
            	return Math.pow(t1,2)<Math.pow(t2,2) ? -1 : (Math.pow(t1,2)>Math.pow(t2,2) ? 1 : 0);
            }});
		
		return retorno;
	}
		
	
	/**
	 * Converte uma ArrayList de floats para um vetor de floats
	 * 
	 * @param lista ArrayList de floats
	 * @return vetor de floats
	 */
	public static float[] arrayListParaVetorDeFloat(Collection<Float> lista)
	{
		float[] retorno = new float[lista.size()];
		int i=0;
		
		for(Float temp : lista)
		{
			// Unboxing throws NullPointerException on a null element.
			retorno[i] = temp;
			i++;
		}
		return retorno;
	}	

	/**
	 * Ordena uma array list de tarefas de forma que as tarefas de menores tempos de chegada fiquem no início da lista
	 * @param lista
	 */
	public static void ordenarListaPorTempo(ArrayList lista)
	{
        Collections.sort(lista,new java.util.Comparator() {
            public int compare(Object o1, Object o2) {
            	TarefaBasica t1 = (TarefaBasica) o1;
            	TarefaBasica t2 = (TarefaBasica) o2;
            	return t1.getChegada()<t2.getChegada() ? -1 : (t1.getChegada()>t2.getChegada() ? 1 : 0);
            }});
	}

	/**
	 * Ordena uma array list de tarefas de forma que as tarefas de menores tempos de chegada fiquem no inicio. O mesmo método do de cima (acima), mas com a classe TarefaComSemaforoOcorrencia
	 * @param lista
	 */
	public static void ordenarListaPorTempo2(ArrayList lista)
	{
        Collections.sort(lista,new java.util.Comparator() {
            public int compare(Object o1, Object o2) {
            	TarefaComSemaforoOcorrencia t1 = (TarefaComSemaforoOcorrencia) o1;
            	TarefaComSemaforoOcorrencia t2 = (TarefaComSemaforoOcorrencia) o2;
            	return t1.getChegada()<t2.getChegada() ? -1 : (t1.getChegada()>t2.getChegada() ? 1 : 0);
            }});
	}
	/**
	 * Ordena uma array list de tarefas de forma que as tarefas de menores tempos de periodos fiquem no início da lista
	 * @param lista
	 */	
	public static void ordenarListaPorPeriodo(ArrayList lista)
	{
		
        Collections.sort(lista,new java.util.Comparator() {
	            public int compare(Object o1, Object o2) {
	            	TarefaPeriodica t1 = (TarefaPeriodica) o1;
	            	TarefaPeriodica t2 = (TarefaPeriodica) o2;
	            	return t1.getPeriodo()<t2.getPeriodo() ? -1 : (t1.getPeriodo()>t2.getPeriodo() ? 1 : 0);
	            }});	
	}
	
	public static void ordenarListaPorPrioridade(ArrayList lista)
	{
		
        Collections.sort(lista,new java.util.Comparator() {
	            public int compare(Object o1, Object o2) {
	            	TarefaBasica t1 = (TarefaBasica) o1;
	            	TarefaBasica t2 = (TarefaBasica) o2;
	            	// Reversed comparison: the highest priority number goes first.
	            	return t1.getPrioridade()>t2.getPrioridade() ? -1 : (t1.getPrioridade()<t2.getPrioridade() ? 1 : 0);
	            }});	
	}
	/**
	 *  Ordena pela prioridade herdada, ficando os menores valores no início da lista.
	 * @param lista
	 */
	public static void ordenarListaPorPrioridadeInvertida(ArrayList<TarefaComSemaforoOcorrencia> lista )
	{
		Collections.sort(lista, new java.util.Comparator() {
			public int compare(Object o1, Object o2)
			{
				TarefaComSemaforoOcorrencia t1 = (TarefaComSemaforoOcorrencia) o1;
				TarefaComSemaforoOcorrencia t2 = (TarefaComSemaforoOcorrencia) o2;

				// Never returns 0, so equal inherited priorities break the comparator contract and
				// the sort may throw IllegalArgumentException.
				return (t1.getPrioridadeHerdada() < t2.getPrioridadeHerdada() ? -1 : 1);

			} } );

	}

	/**
	 * Ordena uma array list de tarefas pelo tempo de chegada; em chegadas iguais,
	 * a de menor deadline relativo fica no início da lista
	 * @param lista
	 */
	public static void ordenarListaPorDeadlineRelativo(ArrayList lista)
	{

        Collections.sort(lista,new java.util.Comparator() {
	            public int compare(Object o1, Object o2) {
	            	TarefaBasica t1 = (TarefaBasica) o1;
	            	TarefaBasica t2 = (TarefaBasica) o2;

	            	// The first four branches decide by arrival only; deadline matters only when
	            	// arrivals are equal, and equal deadlines then return 0.
	            	if(t1.getDeadline() < t2.getDeadline() && t1.getChegada() < t2.getChegada())
	            	{
	            		return -1;
	            	}
	            	else if(t1.getDeadline() < t2.getDeadline() && t1.getChegada() > t2.getChegada())
	            	{
	            		return 1;
	            	}
	            	else if (t1.getDeadline() > t2.getDeadline() && t1.getChegada() < t2.getChegada())
	            	{
	            		return -1;
	            	}
	            	else if(t1.getDeadline() > t2.getDeadline() && t1.getChegada() > t2.getChegada())
	            	{
	            		return 1;
	            	}
	            	else if(t1.getChegada() == t2.getChegada())
	            	{
	            		/** eles chegam no mesmo instante, dê prioridade para o com menor prazo relativo*/
	            		if(t1.getDeadline() < t2.getDeadline())
	            			return -1;
	            		else if(t1.getDeadline() > t2.getDeadline())
	            			return 1;
	            		else
	            			return 0;
	            	}
	            	else if (t1.getChegada() < t2.getChegada())
	            	{
	            		return -1;
	            	}
	            	else if (t1.getChegada() > t2.getChegada())
	            	{
	            		return 1;
	            	}
	            	else
	            	{
	            		return 0;
	            	}
	            }});
	}

	//ordena pelo deadline absoluto (chegada + deadline) e, em empate, pela menor carga
		public static void ordenarListaPorFuncaoHMinDMinS(ArrayList lista)
		{

	        Collections.sort(lista,new java.util.Comparator() {
		            public int compare(Object o1, Object o2) {
		            	TarefaBasica t1 = (TarefaBasica) o1;
		            	TarefaBasica t2 = (TarefaBasica) o2;

		            	// Absolute deadline: arrival 3 with relative deadline 10 sorts as 13.
		            	if(  (t1.getDeadline() + t1.getChegada()) < (t2.getDeadline() + t2.getChegada())  )
		            	{
		            		return -1;
		            	}
		            	else if( (t1.getDeadline() + t1.getChegada()) > (t2.getDeadline() + t2.getChegada()) )
		            	{
		            		return 1;
		            	}
		            	//carga
		            	else if (t1.getCarga() < t2.getCarga())
		            	{
		            		return -1;
		            	}
		            	else if(  (t1.getCarga() > t2.getCarga()) )
		            	{
		            		return 1;
		            	}
		            	else
		            	{
		            		return 0;
		            	}
		            }});
		}


	 public static void ordenarListaPorMenorValor(ArrayList<Float> lista)
		{

	        Collections.sort(lista,new java.util.Comparator() {
		            public int compare(Object o1, Object o2) {
		            	Float t1 = (Float) o1;
		            	Float t2 = (Float) o2;

		            	return t1.floatValue()<t2.floatValue() ? -1 : (t1.floatValue()>t2.floatValue() ? 1 : 0);
		            }});
		}

	 public static void ordenarEventos(ArrayList<Mapa> lista)
	 {

		 Collections.sort(lista,new java.util.Comparator() {
	            public int compare(Object o1, Object o2) {
	            	Mapa e1 = (Mapa) o1;
	            	Mapa e2 = (Mapa) o2;

	            	float t1 = e1.getInstanteEvento();
	            	float t2 = e2.getInstanteEvento();

	            	return t1<t2 ? -1 : (t1>t2 ? 1 : 0);
	            }
		 });
	 }

	 /**
	  * Imprime as tarefas contidas na lista na saida padrão do sistema
	  *
	  * @param lista
	  */
	 public static void imprimirLista(ArrayList lista)
	 {
	 	Iterator iterador = lista.iterator();

	 	while(iterador.hasNext())
	 	{
	 		System.out.println(iterador.next().toString());
	 	}
	 }
	 /**
	  * Imprime as tarefas contidas na lista na saida padrão do sistema, cada linha precedida pelo espacamento
	  *
	  * @param lista
	  * @param espacamento
	  */
	 public static void imprimirLista(ArrayList lista, String espacamento)
	 {
		Iterator iterador = lista.iterator();

		while(iterador.hasNext())
		{
			System.out.println(espacamento + iterador.next().toString());
		}
	 }
	 
	 public static String imprimirListaString(ArrayList lista, String espacamento)
	 {
		String saida = "";
		Iterator iterador = lista.iterator();

		while(iterador.hasNext())
		{
			// Each element gets the prefix and a line break, including the last.
			saida +=espacamento + iterador.next().toString() +"\n";
		}
		return saida;
	 }
}
