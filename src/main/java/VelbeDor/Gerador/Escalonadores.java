package VelbeDor.Gerador;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringWriter;
import java.net.URISyntaxException;

import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

/**
 * The folder of the generated schedulers and of the run logs ("Escalonadores" in the working
 * directory, created if missing): writes a scheduler's Java source there and compiles it.
 */
public class Escalonadores {

    private final File diretorio;

    public Escalonadores() {
        // The path is relative, so the folder is placed in whatever the working directory is at
        // run time.
        diretorio = new File("Escalonadores");
        // When the folder already exists this changes nothing.
        diretorio.mkdirs();
    }

    public File getDiretorio() {
        return diretorio;
    }

    /** Writes conteudo as nome.java; false when the file cannot be written. */
    public boolean escrever(String conteudo, String nome) {
        // An existing nome.java is overwritten.
        try (FileWriter writer = new FileWriter(new File(diretorio, nome + ".java"))) {
            writer.write(conteudo);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Compiles nome.java into the folder, against the classes that hold Escalonador. Returns null
     * on success, else the compiler's messages.
     */
    public String compilar(String nome) {
        JavaCompiler compilador = ToolProvider.getSystemJavaCompiler();
        StringWriter erros = new StringWriter();
        String classpath;
        try {
            // The source is compiled against the folder or jar that Escalonador was loaded from,
            // so generated code can refer to it.
            classpath = new File(Escalonador.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
        } catch (URISyntaxException e) {
            return e.toString();
        }
        // With no diagnostic listener, javac writes its messages to erros, which is what a failed
        // compile returns.
        boolean ok = compilador.getTask(erros, null, null,
                java.util.List.of("-classpath", classpath, "-d", diretorio.getPath()), null,
                compilador.getStandardFileManager(null, null, null)
                        .getJavaFileObjects(new File(diretorio, nome + ".java"))).call();
        return ok ? null : erros.toString();
    }
}
