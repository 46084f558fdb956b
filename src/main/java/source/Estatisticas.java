package source;

import java.util.ArrayList;
import java.util.Iterator;

/** Esta classe irá calcular estatísticas tanto para o caso de uma tarefa, por exemplo, o tempo médio de entrega da tarefa 'Mar' ou 'geral', que é o tempo médio de entrega de todas as tarefas do sistema.
 *
 */
public class Estatisticas {
    /**
     * Holds the caller's list by reference, so later changes to that list show up in the results.
     */
    ArrayList<Tarefa> tarefasList;
    /**
     * Set by getNumeroDeAtrasosGeral.
     */
    int numeroGeralDeAtrasos;
    
    /** Construtor
     * 
     * @param tarefas
     */
    public Estatisticas(ArrayList<Tarefa> tarefas) {
        tarefasList = tarefas;
    }

    /** Método que retorna o número de ocorrências de uma tarefa.
     * Faz uma iteração em busca da tarefa que tem o nome 'nomeTar'
     *
     * @param nomeTar - O nome da tarefa em questão
     * @return Retorna o número de ocorrência da tarefa demandada.
     */
    public int getNumeroDeOcorrencias(String nomeTar) {
        // The first task with a matching name wins. An unknown name returns 0.
        Iterator iterator = tarefasList.iterator();
        Tarefa tarefaTemp;
        while(iterator.hasNext()) {
            tarefaTemp = (Tarefa) iterator.next();
            if (tarefaTemp.getNome().equals(nomeTar))
               return tarefaTemp.getNumeroDeOcorrencias();
        }
        return 0;
    }

    /** Método que retorna o número de ocorrências geral.
     */
    public int getNumeroDeOcorrenciasGeral() {
        int numeroDeOcorrenciasGeral = 0;
        for(Tarefa tarefaTemp : tarefasList)
            numeroDeOcorrenciasGeral += tarefaTemp.getNumeroDeOcorrencias();
        return numeroDeOcorrenciasGeral;
        
    }

    /** Este método irá retornar o número de atrasos de determinada tarefa.
     * Faz uma iteração em busca da tarefa que tem o nome 'nomeTar'
     *
     * @param nomeTar - Nome da tarefa a qual se deseja saber o número de atrasos
     * @return Retorna o número de atrasos da tarefa demandada
     */
    public int getNumeroDeAtrasos(String nomeTar) {
        Iterator iterator = tarefasList.iterator();
        Tarefa tarefaTemp;
        while(iterator.hasNext()) {
            tarefaTemp = (Tarefa) iterator.next();
            if (tarefaTemp.getNome().equals(nomeTar))
               return tarefaTemp.getNumeroDeAtrasos();
        }
        return 0;
    }

    /** Método que retorna o número relativo de atrasos para determinada tarefa.
     * É a razão entre número de atrasos e número de ocorrências de uma mesma tarefa .
     * Faz uma iteração em busca da tarefa que tem o nome 'nomeTar'
     *
     * @param nomeTar - Nome da tarefa à procura
     * @return Retorna o número relativo de atrasos
     */
    public float getNumeroRelativoDeAtrasos(String nomeTar) {
        Iterator iterator = tarefasList.iterator();
        Tarefa tarefaTemp;
        while(iterator.hasNext()) {
            tarefaTemp = (Tarefa) iterator.next();
            if (tarefaTemp.getNome().equals(nomeTar))
                return ((float)tarefaTemp.getNumeroDeAtrasos() / (float)tarefaTemp.getNumeroDeOcorrencias());
        }
        return 0f;
    }

    /** Método que retorna o tempo médio de entrega de dada tarefa
     * A lista de tempo de entregas de cada tarefa é utilizada fazendo uma iteração muito simples.
     *
     * @param nomeTar - Nome da tarefa à procura
     * @return Retorna o tempo médio de uma tarefa
     */
    public float getTempoMedioDeEntrega(String nomeTar) {
        // nomeTar must match a task, or temposDeEntrega stays null and size() throws
        // NullPointerException. An empty list gives 0/0, which is NaN.
        ArrayList temposDeEntrega = null;
        int i;
        float somatorioDosTempos = 0;
        for(Tarefa tarefaTemp : tarefasList) {
            if (tarefaTemp.getNome().equals(nomeTar)) {
                temposDeEntrega = tarefaTemp.getTemposEntregaList();
                break;
            }
        }
        for (i = 0; i < temposDeEntrega.size(); i++) {
            Float temp = (Float)temposDeEntrega.get(i);
            somatorioDosTempos += temp;
        }
        return somatorioDosTempos / i;
    }

    /** Método que retorna o tempo médio relativo de entrega para dada tarefa.
     * É a razão entre tempo médio de entrega e a carga desta mesma tarefa transformada em porcentagem.
     *
     * @param nomeTar - Nome da tarefa à procura
     * @return Retorna o tempo médio relativo de entrega de dada tarefa
     */
    public float getTempoMedioRelativoDeEntrega(String nomeTar) {
        ArrayList temposDeEntrega = null;
        int i;
        float somatorioDosTempos = 0;
        float carga = 0;
        for(Tarefa tarefaTemp : tarefasList) {
            if (tarefaTemp.getNome().equals(nomeTar)) {
                temposDeEntrega = tarefaTemp.getTemposEntregaList();
                carga = tarefaTemp.getCarga();
                break;
            }
        }
        for (i = 0; i < temposDeEntrega.size(); i++) {
            Float temp = (Float)temposDeEntrega.get(i);
            // Each delivery time becomes a percentage above the load. Example: carga 4, delivery 6
            // gives 50.
            somatorioDosTempos += ((temp / carga) - 1) * 100;
        }
        return somatorioDosTempos / i;
    }

    /** Método que retorna o tempo médio de perda de deadline para dada tarefa
     * A lista de tempo de atrasos de cada tarefa é utilizada fazendo uma iteração muito simples.
     *
     * @param nomeTar - Nome da tarefa procurada
     * @return Retorna o tempo médio de perda de deadline
     */
    public float getTempoMedioDePerdaDeDeadline(String nomeTar) {
        ArrayList temposDeAtraso = null;
        int i;
        float somatorioDosTempos = 0;
        for(Tarefa tarefaTemp : tarefasList) {
            if (tarefaTemp.getNome().equals(nomeTar)) {
                temposDeAtraso = tarefaTemp.getTemposAtrasoList();
                break;
            }
        }
        for (i = 0; i < temposDeAtraso.size(); i++) {
            Float temp = (Float)temposDeAtraso.get(i);
            somatorioDosTempos += temp;
        }
        // An empty delay list gives 0/0. The check below turns that NaN into 0.
        Float retorno = somatorioDosTempos / i;
        // Este tratamento é porque a divisão 0/0 resulta em NaN (not a number)
        if (Float.isNaN(retorno))
            return 0;
        else
            return retorno;
    }

    /** Método que retorna o tempo médio relativo de perda de deadline para dada tarefa.
     * É a razão entre o tempo médio de perda de deadline e o seu deadline específico.
     * Faz uma iteração em busca da tarefa que tem o nome 'nomeTar'
     *
     * @param nomeTar - Nome da tarefa procurada
     * @return Retorna tempo médio relativo de perda de deadline da tarefa especificada
     */
    public float getPerdaRelativaDeDeadline(String nomeTar) {
        float deadline = 0;
        for(Tarefa tarefaTemp : tarefasList) {
            if (tarefaTemp.getNome().equals(nomeTar)) {
                deadline = (tarefaTemp.getDeadline());
                break;
            }
        }
        float tempoMedioDePerdaDeDeadline = getTempoMedioDePerdaDeDeadline(nomeTar);
        // The result is a plain ratio, not a percentage. Example: mean delay 2, deadline 8 gives
        // 0.25. A zero deadline with a nonzero mean gives Infinity, which is returned as is.
        float retorno = (tempoMedioDePerdaDeDeadline / deadline);
        // Este tratamento é porque a divisão 0/0 resulta em NaN (not a number)
        if (Float.isNaN(retorno))
            return 0;
        else
            return retorno;
    }

    /** Método que retorna o número geral de atrasos de todo o sistema.
     *
     * @return Retorna o número geral de atrasos
     */
    public int getNumeroDeAtrasosGeral() {
        numeroGeralDeAtrasos = 0;
        for(Tarefa tarefaTemp : tarefasList)
            numeroGeralDeAtrasos += tarefaTemp.getNumeroDeAtrasos();
        return numeroGeralDeAtrasos;
    }
    
    /** Método que retorna o número relativo de atrasos geral
     * É a razão entre o número de atrasos geral e o número de ocorrências geral
     *
     * @return Retorna a razão entre o número de atrasos geral e o número de ocorrências geral
     */
    public float getNumeroRelativoDeAtrasosGeral() {
        int numeroOcorrencias = 0;
        for(Tarefa tarefaTemp : tarefasList)
            numeroOcorrencias+=tarefaTemp.getNumeroDeOcorrencias();
        // Example: 3 delays over 12 occurrences gives 0.25.
        return ((float)getNumeroDeAtrasosGeral()/numeroOcorrencias);
    }

    /** Método que retorna o tempo médio de entrega de todo o sistema
     * Cada tempo de todas as tarefas são armazenados
     *
     * @return Retorna o tempo médio de entrega geral
     */
    public float getTempoMedioDeEntregaGeral() {
       float somatorioDeTempos = 0;
       float i = 0; // i conta os tempos registrados, e não as ocorrências
       for(Tarefa tarefaTemp : tarefasList) {
           Iterator iterador = tarefaTemp.getTemposEntregaList().iterator();
           while(iterador.hasNext()) {
               Float tempoEntrega = (Float)iterador.next();
               somatorioDeTempos += tempoEntrega;
               i++;
           }
       }
       // With no recorded times this returns NaN, since no NaN check is applied here.
       return (somatorioDeTempos/i);
    }

    /** Método que retorna o tempo médio relativo de entrega geral.
     * É a média, sobre todos os tempos de entrega, do excedente do tempo de entrega sobre a carga da tarefa, em porcentagem.
     *
     * @return Retorna o tempo médio relativo de entrega geral
     */
    public float getTempoMedioRelativoDeEntregaGeral() {
       float somatorioDeTempos = 0;
       float i = 0; // i conta os tempos registrados, e não as ocorrências
       for(Tarefa tarefaTemp : tarefasList) {
           Iterator iterador = tarefaTemp.getTemposEntregaList().iterator();
           while(iterador.hasNext()) {
               Float tempoEntrega = (Float)iterador.next();
               // Same percentage as the per-task version, but averaged over every delivery of
               // every task.
               somatorioDeTempos += ((tempoEntrega / tarefaTemp.getCarga()) - 1) * 100;
               i++;
           }
       }
       return (somatorioDeTempos/i);
    }

    /** Método que faz a média de todos os tempos de perda de deadline
     * O retorno é a média dos tempos de atraso de todo o sistema (de todas as occorrencias periódicas)
     *
     * @return Retorna a média dos tempos de perdas de deadline
     */
    public float getTempoMedioDePerdaDeDeadlineGeral() {
       float somatorioDeAtrasos = 0;
       float i = 0; // i conta os tempos registrados, e não as ocorrências
       for(Tarefa tarefaTemp : tarefasList) {
           Iterator iterador = tarefaTemp.getTemposAtrasoList().iterator();
           while(iterador.hasNext()) {
               Float tempoAtraso = (Float)iterador.next();
               somatorioDeAtrasos += tempoAtraso;
               i++;
           }
       }
       float retorno = somatorioDeAtrasos/i;
       if (Float.isNaN(retorno))
            return 0;
        else
       return retorno;
    }

    /** Método que faz a média de todas as razões entre tempo de atraso e deadline das tarefas.
     *
     * @return Retorna a média das perdas relativas de deadline
     */
    public float getPerdaRelativaDeDeadlineGeral() {
       float somatorioDeAtrasos = 0;
       float i = 0; // i conta os tempos de atraso registrados, e não as ocorrências
       for(Iterator it = tarefasList.iterator(); it.hasNext();) {
           Tarefa tarefaTemp = (Tarefa)it.next();
           Iterator iterador = tarefaTemp.getTemposAtrasoList().iterator();
           while(iterador.hasNext()) {
               Float tempoAtraso = (Float)iterador.next();
               // Each delay is divided by its own task's deadline and the ratios are averaged.
               // Example: delays 2/8 and 6/12 average to 0.375.
               somatorioDeAtrasos += (tempoAtraso / tarefaTemp.getDeadline());
               i++;
           }
       }
       float retorno = somatorioDeAtrasos/i;
       // Este tratamento é porque a divisão 0/0 resulta em NaN (not a number)
       if (Float.isNaN(retorno))
            return 0;
        else
       return retorno;
    }

    /** Método que define a lista de tarefas que serão utilizadas para calcular as estatísticas
     *
     * @param tarefasList
     */
    public void setTarefasList(ArrayList<Tarefa> tarefasList) {
        this.tarefasList = tarefasList;
    }
}
