/*
 * Stand-in for the native part of the Android managed runtime, which runs only on a phone.
 * Runtime.Bind registers one native n_ method of a peer with the callback for its shape of
 * signature; each callback hands the peer and its arguments, as an Object[], to Runtime.Invoke.
 */
#include <jni.h>
#include <string.h>

static jclass runtime, object, integer;
static jmethodID invoke, valueOf;

static void Call(JNIEnv *env, jobject self, jobjectArray args)
{
	(*env)->CallStaticVoidMethod(env, runtime, invoke, self, args);
}

static void JNICALL CallNone(JNIEnv *env, jobject self)
{
	Call(env, self, (*env)->NewObjectArray(env, 0, object, NULL));
}

static void JNICALL CallObject(JNIEnv *env, jobject self, jobject p0)
{
	Call(env, self, (*env)->NewObjectArray(env, 1, object, p0));
}

static void JNICALL CallInts(JNIEnv *env, jobject self, jint p0, jint p1, jint p2)
{
	jint p[] = { p0, p1, p2 };
	jobjectArray args = (*env)->NewObjectArray(env, 3, object, NULL);
	for (int i = 0; i < 3; i++)
		(*env)->SetObjectArrayElement(env, args, i, (*env)->CallStaticObjectMethod(env, integer, valueOf, p[i]));
	Call(env, self, args);
}

/* one argument that is an object or an array, and no result */
static int OneObject(const char *s)
{
	const char *p = s + 1;
	while (*p == '[')
		p++;
	if (*p == 'L')
		p = strchr(p, ';');
	else if (p == s + 1)
		return 0;
	return p != NULL && strcmp(p + 1, ")V") == 0;
}

JNIEXPORT void JNICALL Java_mono_android_Runtime_Bind(JNIEnv *env, jclass rt, jclass type, jstring name, jstring signature)
{
	if (runtime == NULL) {
		runtime = (*env)->NewGlobalRef(env, rt);
		invoke = (*env)->GetStaticMethodID(env, rt, "Invoke", "(Ljava/lang/Object;[Ljava/lang/Object;)V");
		object = (*env)->NewGlobalRef(env, (*env)->FindClass(env, "java/lang/Object"));
		integer = (*env)->NewGlobalRef(env, (*env)->FindClass(env, "java/lang/Integer"));
		valueOf = (*env)->GetStaticMethodID(env, integer, "valueOf", "(I)Ljava/lang/Integer;");
	}
	const char *n = (*env)->GetStringUTFChars(env, name, NULL);
	const char *s = (*env)->GetStringUTFChars(env, signature, NULL);
	JNINativeMethod m = { (char *) n, (char *) s, NULL };
	if (strcmp(s, "()V") == 0)
		m.fnPtr = (void *) CallNone;
	else if (strcmp(s, "(III)V") == 0)
		m.fnPtr = (void *) CallInts;
	else if (OneObject(s))
		m.fnPtr = (void *) CallObject;
	if (m.fnPtr != NULL)
		(*env)->RegisterNatives(env, type, &m, 1);
	else
		(*env)->ThrowNew(env, (*env)->FindClass(env, "java/lang/UnsupportedOperationException"), s);
	(*env)->ReleaseStringUTFChars(env, name, n);
	(*env)->ReleaseStringUTFChars(env, signature, s);
}
