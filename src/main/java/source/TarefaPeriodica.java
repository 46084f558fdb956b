/*
 * Adds a fixed period to Tarefa and copies it into the relative deadline at construction; equality
 * and hashing use only name and arrival.
 */
package source;

public class TarefaPeriodica extends Tarefa
{
  private float periodo;

  public TarefaPeriodica(String nom, float carg, float period, float cheg) {
    super(nom, carg, cheg);
    periodo = period;
    //o deadline relativo é igual ao período
    deadline=period;
  }

  public float getPeriodo()
  {
    return periodo;
  }

  public String toString()
  {
    return "Name = " + nome + ", Load = " + carga + ", Period = " + periodo +
           ", Priority = " + prioridade + ", Arrival = " + chegada;
  }

  //Acho interessante definir se ela é igual ou não
  public boolean equals(Object o2)
  {
    if(o2 instanceof TarefaPeriodica)
    {
      if(getNome().equals(((TarefaBasica)o2).getNome()) &&
          (getChegada()==((TarefaBasica)o2).getChegada()))
        return true;
    }
    return false;
  }

  public int hashCode()
  {
    // Arrival is truncated to int, so same-named tasks arriving at 2.0 and 2.5 share a hash but
    // are unequal.
    return (getNome().hashCode() + (int)getChegada());
  }

}
