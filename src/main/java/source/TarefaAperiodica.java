/*
 * Adds to Tarefa a minimum interarrival interval, its own deadline and the occurrence instants,
 * kept both as floats and as a text line for toString. Equality and hashing use the name plus the
 * arrival time, which Processador.getTarefasListTarefa relies on to drop duplicates.
 */
package source;

import java.util.ArrayList;

/**
 * Classe que define uma tarefas aperiodica
 */
public class TarefaAperiodica extends Tarefa {

    float intervaloMinChegadas;
    ArrayList<Float> instantesDeOcorrencia;
    String ocorrenciasString;


    public TarefaAperiodica(String nom, float carg, float deadl, float interv, float cheg) {

        super(nom, carg, cheg);
        intervaloMinChegadas = interv;
        deadline = deadl;
        instantesDeOcorrencia = new ArrayList<Float>();
        ocorrenciasString = "";
    }

    public float getIntervaloMinChegadas() {

        return intervaloMinChegadas;
    }

    public float[] getInstantesDeOcorrencia() {
        int i = 0;
        // The values are copied into a new array in insertion order, and a task with no
        // occurrences gives an empty array.
        float[] retorno = new float[instantesDeOcorrencia.size()];

        for (Float temp : instantesDeOcorrencia) {

            retorno[i] = temp;
            i++;
        }

        return retorno;
    }

    public void addInstanteDeOcorrencia(float inst) {

        instantesDeOcorrencia.add(inst);
        String ocorrenciasString = this.ocorrenciasString;
        // Each instant is appended after a space, so 2.0 and then 5.0 give " 2.0 5.0".
        this.ocorrenciasString = (ocorrenciasString + " " + inst);
    }

    @Override
    public String toString() {

        return "Name = " + nome + ", Load = " + carga
                + ", Deadline = " + deadline + ", Min. Inter. arriv. = " + intervaloMinChegadas
                + ", Priority = " + prioridade
                + ", Occurrences = " + ocorrenciasString;
    }

    @Override
    public boolean equals(Object o2) {

        if (o2 instanceof TarefaAperiodica) {

            if (this.getNome().equals(((TarefaBasica) o2).getNome()) && this.getChegada() == ((TarefaBasica) o2).getChegada()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Equal tasks share name and arrival time, so their hashes match. An arrival of 3.7
        // contributes 3 after the int cast.
        return (this.getNome().hashCode() + (int) this.getChegada());
    }
}
