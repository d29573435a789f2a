/*
 * Predicate that decides whether a given Candidate matches.
 */
package app.store;

import candidate.Candidate;

public interface EntryFilter {
    public boolean matches(Candidate candidate);
}
