/*
 * Records, for one semaphore name, start and end times in two separate lists appended in call
 * order. Nothing ties the two lists together, so a start and its end share an index only if
 * callers add them in matching order. The getters hand out the lists themselves.
 */
package source;

import java.util.ArrayList;

public class RegistroDeExecucaoDaRC {

    String nomeSemaforo;
    ArrayList<Float> temposInicioExecucaoDaRClist;
    ArrayList<Float> temposTerminoExecucaoDaRClist;

    public RegistroDeExecucaoDaRC(String semaforo) {
        this.nomeSemaforo = semaforo;
        temposInicioExecucaoDaRClist = new ArrayList<Float>();
        temposTerminoExecucaoDaRClist = new ArrayList<Float>();
    }

    public String getNomeSemaforo() {
        return nomeSemaforo;
    }

    public ArrayList<Float> getTemposInicioExecucaoDaRClist() {
        return temposInicioExecucaoDaRClist;
    }

    public ArrayList<Float> getTemposTerminoExecucaoDaRClist() {
        return temposTerminoExecucaoDaRClist;
    }

    public void addTemposInicioExecucaoDaRClist(Float tempoInicio) {
        temposInicioExecucaoDaRClist.add(tempoInicio);
    }

    public void addTemposTerminoExecucaoDaRClist(Float tempoTermino) {
        temposTerminoExecucaoDaRClist.add(tempoTermino);
    }
}
