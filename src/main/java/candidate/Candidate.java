package candidate;

/**
 * 交给 EntryFilter 挑选的一项
 */
public class Candidate {
}
