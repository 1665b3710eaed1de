#include <iostream>

int main()
{
	std::cout << "hello a source of music world!" << std::endl;
	return 0;
}
