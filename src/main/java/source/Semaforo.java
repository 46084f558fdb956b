/*
 * Tracks one semaphore: whether it is closed and by which task, a value in topo, and the tasks
 * blocked on it. bloquearSemaforo and liberarSemaforo switch the closed state.
 * adicionarTarefaBloqueada queues a task and keeps in priAtual the smallest inherited priority
 * among the queued tasks. desbloquearTarefas releases all of them at once.
 */
package source;

import java.util.ArrayList;
import java.util.Iterator;

public class Semaforo {

    boolean fechado;
    String nomeSemaforo;
    String tarefaQueFechaSemaforo;
    int priAtual;
    int topo;
    ArrayList<TarefaComSemaforoOcorrencia> tarefasBloqueadas;

    public Semaforo(String nome) {
        tarefasBloqueadas = new ArrayList<TarefaComSemaforoOcorrencia>();
        nomeSemaforo = nome;
        tarefaQueFechaSemaforo = "";
        // Starting at 1000 lets any smaller inherited priority from adicionarTarefaBloqueada
        // replace it.
        priAtual = 1000;
        topo = 1000;
        fechado = false;
    }

    public void setNomeSemaforo(String nome) {
        String nomeSemaforo = this.nomeSemaforo;
        // This appends to the current name instead of replacing it, so a semaphore named S given 1
        // becomes S1.
        this.nomeSemaforo = nomeSemaforo + nome;
    }

    public void setTopo(int valor) {
        topo = valor;        
    }

    public void adicionarTarefaBloqueada(TarefaComSemaforoOcorrencia tarS) {
        tarefasBloqueadas.add(tarS);
        // This keeps the smallest value seen: tasks with inherited priorities 5 and then 3 leave
        // priAtual at 3.
        if (tarS.getPrioridadeHerdada() < priAtual) {
            priAtual = tarS.getPrioridadeHerdada();
        }
    }

    public ArrayList<TarefaComSemaforoOcorrencia> desbloquearTarefas() {
        ArrayList<TarefaComSemaforoOcorrencia> lista = new ArrayList<TarefaComSemaforoOcorrencia>();
        TarefaComSemaforoOcorrencia taskToFree;
        Iterator<TarefaComSemaforoOcorrencia> it = tarefasBloqueadas.iterator();
        if (it.hasNext()) {
            while (it.hasNext()) {
                taskToFree = it.next();
                taskToFree.setBlocked(false);
                System.out.println(" Tar " + taskToFree.getNome() + "Desbloqueada");
                lista.add(taskToFree);
            }            
            // Emptying the list only after the loop keeps the iteration free of concurrent
            // modification, and the tasks are returned in the order they were blocked.
            tarefasBloqueadas.removeAll(tarefasBloqueadas);

        }
        // No task is blocked any more; the ceiling set from the users' priorities stays.
        priAtual = 1000;
        return lista;
    }

    public boolean seTemTarefasBloqueadas() {
        if (!tarefasBloqueadas.isEmpty()) {
            return true;
        }
        return false;
    }

    public String getNomeSemaforo() {

        return nomeSemaforo;
    }

    public String getTarefaNoSemaforo() {
        return tarefaQueFechaSemaforo;
    }

    public int getPrioridadeTopo() {
        return topo;
    }

    public boolean isFechado() {

        return fechado;
    }

    public void bloquearSemaforo(String nomeTar) {

        fechado = true;
        tarefaQueFechaSemaforo = nomeTar;
    }

    public void liberarSemaforo() {

        fechado = false;
        tarefaQueFechaSemaforo = "";
    }
}
