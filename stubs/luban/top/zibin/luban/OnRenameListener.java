// Stand-in for Luban (not served by any registry): names the compressed file in the target dir.
package top.zibin.luban;

public interface OnRenameListener {
    String rename(String filePath);
}
