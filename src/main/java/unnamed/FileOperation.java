/*
 * Pairs the per-entry step and the final step of a walk with the depth limit and the flags that a
 * walker reads about the run.
 */
package unnamed;

import java.io.IOException;

/**
 * Work done on each entry of a walk (FileEntry.apply), then once at the end.
 */
public interface FileOperation {
    void process(FileEntry file, ExecutionContext context) throws IOException, ClientException;

    void complete(ExecutionContext context) throws IOException, ClientException;

    /** How deep the walk goes below the entries it starts from. */
    int getMaxDepth();

    boolean isConcurrent();

    boolean hasFailed();

    boolean isDryRun();

    boolean requiresRefresh();
}
