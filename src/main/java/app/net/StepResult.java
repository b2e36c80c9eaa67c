package app.net;

/**
 * What one API base answered: Verdict ends the search, NextBaseProblem moves on to the next base.
 */
public abstract class StepResult {
}
