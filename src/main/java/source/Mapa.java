package source;

import java.util.ArrayList;

/**
 * All event types recorded at one instant of time.
 */
public class Mapa {

    ArrayList<Integer> tipoEventos;
    float tempo;

    Mapa(float instanteTempo) {
        tempo = instanteTempo;
        tipoEventos = new ArrayList<Integer>();
    }

    /**
     * Metodo para adicionar evento no instante tempo
     */
    public void put(int tipoEvt) {

        tipoEventos.add(tipoEvt);
    }

    /**
     * Metodo para retornar os tipos de eventos ocorridos no instante tempo
     */
    public ArrayList<Integer> getEventos() {

        // Returns the live list; changes made by the caller show up here.
        return tipoEventos;
    }

    public float getInstanteEvento() {
        return tempo;
    }
}
