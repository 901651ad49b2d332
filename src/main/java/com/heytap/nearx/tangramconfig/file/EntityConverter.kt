/*
 * Turns a FieldValues row of string columns data1 to data100 into a value of type T. A String or
 * primitive target is parsed from data1 alone. Any other target is built by reflection, and each
 * field marked with FieldIndex is filled from the column with that index. toQueryMap goes the
 * other way: it renames query keys that match field names to the matching data column names.
 * entityFactory supplies this converter only when the input type is FieldValues. For any other
 * input it falls back to the base factory.
 */
package com.heytap.nearx.tangramconfig.file

import com.heytap.nearx.tangramconfig.CloudConfigCtrl
import com.heytap.nearx.tangramconfig.anotation.FieldIndex
import com.heytap.nearx.tangramconfig.api.Converter
import com.heytap.nearx.tangramconfig.api.ConverterMarker
import com.heytap.nearx.tangramconfig.bean.FieldValues
import com.heytap.nearx.tangramconfig.device.LogUtils
import java.lang.annotation.Annotation
import java.lang.reflect.Type
import java.util.concurrent.ConcurrentHashMap

class EntityConverter<T>(
    private val entityType: Type,
    @Suppress("UNUSED") private val annotations: Array<Annotation>,
    private val retrofit: CloudConfigCtrl
) : com.heytap.nearx.tangramconfig.api.Converter<FieldValues, T>, ConverterMarker {

    @Suppress("UNCHECKED_CAST")
    override fun convert(value: FieldValues): T? {
        // Only the primitive class objects match these branches, so a boxed class such as
        // java.lang.Integer falls through to toEntity. Text that can't be parsed gives null, for
        // example "12a" for Int. toBoolean gives true only for "true" in any letter case, so "yes"
        // gives false.
        return when (entityType) {
            String::class.java -> value.data1 as T
            Short::class.javaPrimitiveType -> value.data1.toShortOrNull() as T
            Int::class.javaPrimitiveType -> value.data1.toIntOrNull() as T
            Long::class.javaPrimitiveType -> value.data1.toLongOrNull() as T
            Float::class.javaPrimitiveType -> value.data1.toFloatOrNull() as T
            Double::class.javaPrimitiveType -> value.data1.toDoubleOrNull() as T
            Boolean::class.javaPrimitiveType -> value.data1.toBoolean() as T
            else -> toEntity(value)
        }
    }

    private fun toEntity(f: FieldValues): T? {
        return try {
            @Suppress("UNCHECKED_CAST")
            val o = (entityType as Class<T>).newInstance() ?: return null
            // declaredFields covers only fields declared on this class itself, not those inherited
            // from superclasses. Fields without FieldIndex are skipped.
            entityType.declaredFields.forEach {
                val annotation = it.getAnnotation(FieldIndex::class.java) ?: return@forEach
                // An index outside 1 to 100 maps to null, so the field keeps whatever value the
                // constructor gave it.
                val value: Any? = when (annotation.index) {
                    1 -> parseValue(f.data1, it.type)
                    2 -> parseValue(f.data2, it.type)
                    3 -> parseValue(f.data3, it.type)
                    4 -> parseValue(f.data4, it.type)
                    5 -> parseValue(f.data5, it.type)
                    6 -> parseValue(f.data6, it.type)
                    7 -> parseValue(f.data7, it.type)
                    8 -> parseValue(f.data8, it.type)
                    9 -> parseValue(f.data9, it.type)
                    10 -> parseValue(f.data10, it.type)
                    11 -> parseValue(f.data11, it.type)
                    12 -> parseValue(f.data12, it.type)
                    13 -> parseValue(f.data13, it.type)
                    14 -> parseValue(f.data14, it.type)
                    15 -> parseValue(f.data15, it.type)
                    16 -> parseValue(f.data16, it.type)
                    17 -> parseValue(f.data17, it.type)
                    18 -> parseValue(f.data18, it.type)
                    19 -> parseValue(f.data19, it.type)
                    20 -> parseValue(f.data20, it.type)
                    21 -> parseValue(f.data21, it.type)
                    22 -> parseValue(f.data22, it.type)
                    23 -> parseValue(f.data23, it.type)
                    24 -> parseValue(f.data24, it.type)
                    25 -> parseValue(f.data25, it.type)
                    26 -> parseValue(f.data26, it.type)
                    27 -> parseValue(f.data27, it.type)
                    28 -> parseValue(f.data28, it.type)
                    29 -> parseValue(f.data29, it.type)
                    30 -> parseValue(f.data30, it.type)
                    31 -> parseValue(f.data31, it.type)
                    32 -> parseValue(f.data32, it.type)
                    33 -> parseValue(f.data33, it.type)
                    34 -> parseValue(f.data34, it.type)
                    35 -> parseValue(f.data35, it.type)
                    36 -> parseValue(f.data36, it.type)
                    37 -> parseValue(f.data37, it.type)
                    38 -> parseValue(f.data38, it.type)
                    39 -> parseValue(f.data39, it.type)
                    40 -> parseValue(f.data40, it.type)
                    41 -> parseValue(f.data41, it.type)
                    42 -> parseValue(f.data42, it.type)
                    43 -> parseValue(f.data43, it.type)
                    44 -> parseValue(f.data44, it.type)
                    45 -> parseValue(f.data45, it.type)
                    46 -> parseValue(f.data46, it.type)
                    47 -> parseValue(f.data47, it.type)
                    48 -> parseValue(f.data48, it.type)
                    49 -> parseValue(f.data49, it.type)
                    50 -> parseValue(f.data50, it.type)
                    51 -> parseValue(f.data51, it.type)
                    52 -> parseValue(f.data52, it.type)
                    53 -> parseValue(f.data53, it.type)
                    54 -> parseValue(f.data54, it.type)
                    55 -> parseValue(f.data55, it.type)
                    56 -> parseValue(f.data56, it.type)
                    57 -> parseValue(f.data57, it.type)
                    58 -> parseValue(f.data58, it.type)
                    59 -> parseValue(f.data59, it.type)
                    60 -> parseValue(f.data60, it.type)
                    61 -> parseValue(f.data61, it.type)
                    62 -> parseValue(f.data62, it.type)
                    63 -> parseValue(f.data63, it.type)
                    64 -> parseValue(f.data64, it.type)
                    65 -> parseValue(f.data65, it.type)
                    66 -> parseValue(f.data66, it.type)
                    67 -> parseValue(f.data67, it.type)
                    68 -> parseValue(f.data68, it.type)
                    69 -> parseValue(f.data69, it.type)
                    70 -> parseValue(f.data70, it.type)
                    71 -> parseValue(f.data71, it.type)
                    72 -> parseValue(f.data72, it.type)
                    73 -> parseValue(f.data73, it.type)
                    74 -> parseValue(f.data74, it.type)
                    75 -> parseValue(f.data75, it.type)
                    76 -> parseValue(f.data76, it.type)
                    77 -> parseValue(f.data77, it.type)
                    78 -> parseValue(f.data78, it.type)
                    79 -> parseValue(f.data79, it.type)
                    80 -> parseValue(f.data80, it.type)
                    81 -> parseValue(f.data81, it.type)
                    82 -> parseValue(f.data82, it.type)
                    83 -> parseValue(f.data83, it.type)
                    84 -> parseValue(f.data84, it.type)
                    85 -> parseValue(f.data85, it.type)
                    86 -> parseValue(f.data86, it.type)
                    87 -> parseValue(f.data87, it.type)
                    88 -> parseValue(f.data88, it.type)
                    89 -> parseValue(f.data89, it.type)
                    90 -> parseValue(f.data90, it.type)
                    91 -> parseValue(f.data91, it.type)
                    92 -> parseValue(f.data92, it.type)
                    93 -> parseValue(f.data93, it.type)
                    94 -> parseValue(f.data94, it.type)
                    95 -> parseValue(f.data95, it.type)
                    96 -> parseValue(f.data96, it.type)
                    97 -> parseValue(f.data97, it.type)
                    98 -> parseValue(f.data98, it.type)
                    99 -> parseValue(f.data99, it.type)
                    100 -> parseValue(f.data100, it.type)
                    else -> null
                }
                // A null value, whether from failed parsing or an unsupported field type, leaves
                // the field untouched. isAccessible is set so private fields can be written too.
                value?.let { value ->
                    it.isAccessible = true
                    it.set(o, value)
                }
            }
            o
        } catch (e: Exception) {
            LogUtils.error(TAG, e.message ?: "convertToObjError", e)
            null
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun parseValue(value: String, type: Type): Any? {
        return when (type) {
            String::class.java -> value
            Short::class.javaPrimitiveType -> value.toShortOrNull()
            Int::class.javaPrimitiveType -> value.toIntOrNull()
            Long::class.javaPrimitiveType -> value.toLongOrNull()
            Float::class.javaPrimitiveType -> value.toFloatOrNull()
            Double::class.javaPrimitiveType -> value.toDoubleOrNull()
            Boolean::class.javaPrimitiveType -> value.toBoolean()
            else -> null
        }
    }

    override fun toQueryMap(value: MutableMap<String, String>): MutableMap<String, String> {
        try {
            // Object is assignable from every reference class but not from a primitive class. So
            // primitive and String entities return the input map unchanged. A Type that is not a
            // Class makes the cast throw, and the catch below also returns the input unchanged.
            if (Any::class.java.isAssignableFrom(entityType as Class<*>)
                && entityType != String::class.java) {
                val queryMap = ConcurrentHashMap<String, String>()
                // Keys that match no declared field, or a field without FieldIndex, are left out
                // of the new map. For example, {"name":"a","x":"b"}, where name has index 2,
                // becomes {"data2":"a"}.
                entityType.declaredFields.filter {
                    value.containsKey(it.name)
                }.forEach {
                    val annotation = it.getAnnotation(FieldIndex::class.java) ?: return@forEach
                    queryMap["data${annotation.index}"] = value[it.name].toString()
                }
                return queryMap
            }
        } catch (e: Exception) {
            LogUtils.error(TAG, e.message ?: "convertQueryError", e)
        }
        // Reached for non-entity types and after any caught exception. The caller's map comes back
        // as it was given.
        return value
    }

    companion object {
        private const val TAG = "EntityConverterImpl"

        val defaultConverterFactory = object : Converter.ConverterRegistry(){}

        val entityFactory = object : Converter.ConverterFactory(){
            override fun <In, Out> getConverter(
                retrofit: CloudConfigCtrl,
                inType: Type,
                outType: Type
            ): Converter<In, Out>? {
                // The match is exact class equality, so a subclass of FieldValues as inType falls
                // through to the base factory.
                if (inType == FieldValues::class.java) {
                    // The converter is built with an empty annotations array for every entity
                    // type.
                    return EntityConverter<Out>(outType, arrayOf(), retrofit) as Converter<In, Out>
                }
                return super.getConverter(retrofit, inType, outType)
            }
        }
    }
}
