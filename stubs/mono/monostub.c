/*
 * STAND-IN for the JNI side of the Mono for Android runtime, which can't be had here.
 * mono.android.Runtime.bind binds one native method of a Java peer with RegisterNatives. Each
 * native gets its own libffi closure, so two natives of one signature stay apart; a call of it
 * boxes the arguments (ints and booleans; objects as they are) and hands the peer, the handler
 * named for the native and the arguments to Runtime.invoke, the stand-in's managed side.
 */
#include <jni.h>
#include <ffi.h>
#include <stdlib.h>

typedef struct {
	ffi_cif cif;
	ffi_type **types;
	char *kinds;
	int count;
	jclass runtime;
	jmethodID invoke;
	jobject handler;
} Native;

static jobject box(JNIEnv *env, char kind, void *value)
{
	const char *type = kind == 'I' ? "java/lang/Integer" : "java/lang/Boolean";
	const char *signature = kind == 'I' ? "(I)Ljava/lang/Integer;" : "(Z)Ljava/lang/Boolean;";
	jclass class = (*env)->FindClass(env, type);
	jvalue argument;

	if (kind == 'I')
		argument.i = *(jint *)value;
	else
		argument.z = *(jboolean *)value;
	jobject boxed = (*env)->CallStaticObjectMethodA(env, class,
			(*env)->GetStaticMethodID(env, class, "valueOf", signature), &argument);
	(*env)->DeleteLocalRef(env, class);
	return boxed;
}

static void call(ffi_cif *cif, void *result, void **args, void *data)
{
	Native *native = data;
	JNIEnv *env = *(JNIEnv **)args[0];
	jobject peer = *(jobject *)args[1];
	jclass object = (*env)->FindClass(env, "java/lang/Object");
	jobjectArray arguments = (*env)->NewObjectArray(env, native->count, object, NULL);

	(void)cif;
	(void)result;
	for (int i = 0; i < native->count; i++) {
		jobject argument = native->kinds[i] == 'L' ? *(jobject *)args[i + 2]
				: box(env, native->kinds[i], args[i + 2]);
		(*env)->SetObjectArrayElement(env, arguments, i, argument);
		if (native->kinds[i] != 'L')
			(*env)->DeleteLocalRef(env, argument);
	}
	(*env)->CallStaticVoidMethod(env, native->runtime, native->invoke, peer, native->handler, arguments);
	(*env)->DeleteLocalRef(env, arguments);
	(*env)->DeleteLocalRef(env, object);
}

/* Reads the parameter kinds of a JNI signature: I, Z or L (any object or array); 0 if it has
 * another kind, or returns anything but void. */
static int parse(const char *signature, char *kinds, int *count)
{
	const char *p = signature + 1;

	*count = 0;
	while (*p && *p != ')') {
		if (*p == 'I' || *p == 'Z') {
			kinds[(*count)++] = *p++;
			continue;
		}
		if (*p != 'L' && *p != '[')
			return 0;
		while (*p == '[')
			p++;
		if (*p == 'L') {
			while (*p && *p != ';')
				p++;
		}
		if (*p)
			p++;
		kinds[(*count)++] = 'L';
	}
	return *signature == '(' && p[0] == ')' && p[1] == 'V' && p[2] == 0;
}

JNIEXPORT void JNICALL Java_mono_android_Runtime_bind(JNIEnv *env, jclass runtime, jclass peer,
		jstring name, jstring signature, jstring handler)
{
	const char *nameChars = (*env)->GetStringUTFChars(env, name, NULL);
	const char *signatureChars = (*env)->GetStringUTFChars(env, signature, NULL);
	Native *native = calloc(1, sizeof(Native));
	void *code = NULL;
	ffi_closure *closure = NULL;

	native->kinds = calloc((*env)->GetStringUTFLength(env, signature) + 1, 1);
	if (!parse(signatureChars, native->kinds, &native->count)) {
		(*env)->ThrowNew(env, (*env)->FindClass(env, "java/lang/IllegalArgumentException"),
				"the stand-in binds void natives of int, boolean and object parameters only");
		goto fail;
	}
	native->types = calloc(native->count + 2, sizeof(ffi_type *));
	native->types[0] = native->types[1] = &ffi_type_pointer;
	for (int i = 0; i < native->count; i++)
		native->types[i + 2] = native->kinds[i] == 'I' ? &ffi_type_sint32
				: native->kinds[i] == 'Z' ? &ffi_type_uint8 : &ffi_type_pointer;
	closure = ffi_closure_alloc(sizeof(ffi_closure), &code);
	if (closure == NULL
			|| ffi_prep_cif(&native->cif, FFI_DEFAULT_ABI, native->count + 2, &ffi_type_void, native->types) != FFI_OK
			|| ffi_prep_closure_loc(closure, &native->cif, call, native, code) != FFI_OK) {
		(*env)->ThrowNew(env, (*env)->FindClass(env, "java/lang/OutOfMemoryError"), "no libffi closure");
		goto fail;
	}
	native->invoke = (*env)->GetStaticMethodID(env, runtime, "invoke",
			"(Ljava/lang/Object;Ljava/lang/String;[Ljava/lang/Object;)V");
	JNINativeMethod method = { (char *)nameChars, (char *)signatureChars, code };
	if ((*env)->RegisterNatives(env, peer, &method, 1) != 0)
		goto fail;
	native->runtime = (*env)->NewGlobalRef(env, runtime);
	native->handler = (*env)->NewGlobalRef(env, handler);
	goto done;

fail:
	if (closure != NULL)
		ffi_closure_free(closure);
	free(native->types);
	free(native->kinds);
	free(native);
done:
	(*env)->ReleaseStringUTFChars(env, name, nameChars);
	(*env)->ReleaseStringUTFChars(env, signature, signatureChars);
}
