# Writes an Android library's R class from its AAR's R.txt, as an app build would: one nested class
# a resource type, one field a line ("int TYPE NAME VALUE" or "int[] styleable NAME { ... }").
# Usage: awk -v package=PACKAGE -f aar-r.awk R.txt > R.java
{
	if (!($2 in fields)) {
		types[++count] = $2
	}
	value = $4
	for (i = 5; i <= NF; i++) {
		value = value " " $i
	}
	fields[$2] = fields[$2] "\t\tpublic static " $1 " " $3 " = " value ";\n"
}
END {
	print "package " package ";\n\npublic final class R {"
	for (i = 1; i <= count; i++) {
		printf "\tpublic static final class %s {\n%s\t}\n", types[i], fields[types[i]]
	}
	print "}"
}
