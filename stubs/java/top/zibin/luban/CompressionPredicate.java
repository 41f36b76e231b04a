// Stand-in for top.zibin:Luban (CompressionPredicate), which no registry here serves.
package top.zibin.luban;

public interface CompressionPredicate {
    boolean apply(String path);
}
