/*
 * Contract for managing named files in a directory: list, read, write, compile and remove them,
 * import a Java file, and report what was added and what was removed.
 */
package VelbeDor.Gerador;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public interface ManipularArquivos
{
    public ArrayList<String> listar();
    public File getDiretorio();
    public boolean escrever(String conteudo, String nome);
    public String compilar (String nome);
    public String ler(String caminho);
    public boolean remover (String nome);
    public boolean importarEscalonadorJava(File arquivo);
    public List listarAdicionados();
    public List listarRemovidos();
}
