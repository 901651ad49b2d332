/*
 * Describes a table column by its name and type, with nullable, unique and indexed flags, or else
 * holds a group of column names.
 */
package unnamed;

public final class ColumnDefinition
{
    public String name;
    public String type;
    public String[] columns;
    public boolean nullable;
    public boolean unique;
    public boolean indexed;
    
    public ColumnDefinition(final String name, final String type) {
        this.name = name;
        this.type = type;
        this.nullable = false;
        this.unique = false;
        this.indexed = false;
    }
    
    /**
     * The name-only form defaults to a nullable, unique VARCHAR column that is not indexed.
     */
    public ColumnDefinition(final String name) {
        this.name = name;
        this.type = "VARCHAR";
        this.nullable = true;
        this.unique = true;
        this.indexed = false;
    }
    
    /**
     * This form sets only columns, so name and type stay null and every flag stays false.
     */
    public ColumnDefinition(final String... columns) {
        this.columns = columns;
    }
}
