package unnamed;

public interface TypedItem {
    /**
     * 获取Item类型
     * @return 返回类型
     */
    int getType();
}
